/*
 * A pull-to-refresh news list that turns a data source's news items into typed adapter rows, binds
 * the normal news rows, keeps a floating date header in step with scrolling, and opens detail, web
 * and share screens from rows. setParams must run first: it builds the adapter and listeners
 * through initView, then gets a NewsDataSource from DataSourceFactory and binds this list to it,
 * so the source can report through onNewsListChanged. buildListItems flattens news into ListItem
 * rows; bindItemView stores each row in its child view's tag, where openDetailActivity and
 * updateStickyHeader read it back. When enabled, the date header is measured, laid out and drawn
 * by this view itself and shifted by setHeaderOffset.
 */
package com.wellatro.beauty.ui.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.JokeActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.share.ShareAppActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

import unnamed.NewsItemClickListener;
import unnamed.SlideOutAnimationListener;
import unnamed.ScrollToPositionRunnable;
import unnamed.FeedbackClickListener;
import unnamed.JokeLikeClickListener;
import unnamed.NewsDataCallback;
import unnamed.PopupDismissListener;
import unnamed.ActionClickListener;
import unnamed.SecondaryClickListener;
import unnamed.NewsRefreshListener;
import unnamed.NewsListScrollListener;
import unnamed.DateDividerListener;
import unnamed.FeedbackViewHolder;
import unnamed.NewsListAdapter;
import unnamed.StatusListener;
import unnamed.NormalItemViewHolder;
import unnamed.DateDividerViewHolder;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.TimeFormatter;
import unnamed.LikeRequest;
import unnamed.ShareRequest;
import unnamed.AppState;
import unnamed.ListItem;
import unnamed.NewsItem;
import unnamed.StringHashEntry;
import unnamed.SubItem;
import unnamed.KeywordItem;
import unnamed.AdItem;
import unnamed.WidgetItem;
import unnamed.BaseCard;
import unnamed.ExpandableCard;
import unnamed.CardItem;
import unnamed.CardList;
import unnamed.TopicCard;
import unnamed.LikeStore;
import unnamed.ImageLoader;
import unnamed.Analytics;
import unnamed.ChannelHelper;
import unnamed.ApiRequest;
import unnamed.RequestCallback;
import unnamed.NewsDataSource;
import unnamed.DataLoadListener;
import unnamed.DataSourceFactory;

/**
 * Implements DataLoadListener so that the data source bound in setParams can call back into
 * onNewsListChanged. The listener and adapter objects built with this list reach its private state
 * through the static methods below.
 */
public class NewsListView extends PullToRefreshListView implements DataLoadListener {

	private static final String TAG = NewsListView.class.getSimpleName();
	private String channelId;
	private NewsListAdapter adapter;
	/**
	 * Floating date header, created by createDateDivider only when stickyDateHeader is set. It is
	 * not a list child: this view measures, lays out and draws it itself.
	 */
	public View dateDividerView = null;
	public boolean nightMode = false;
	/**
	 * Set to true by destroy and onDetachedFromWindow; no method in this class sets it back to
	 * false.
	 */
	public boolean destroyed = false;
	public boolean stickyDateHeader = false;
	public View emptyView = null;
	public TextView loadingText = null;
	/**
	 * Integer.MIN_VALUE marks "not set yet", so the first call to setHeaderOffset applies its
	 * offset even when it is 0.
	 */
	int lastHeaderOffset = Integer.MIN_VALUE;
	/**
	 * Header size cached by the first measureHeader call and used by setHeaderOffset to invalidate
	 * just the header area.
	 */
	int headerWidth = Integer.MIN_VALUE;
	int headerHeight = Integer.MIN_VALUE;
	/**
	 * Holds the date text the header showed before setDateDivider last changed it.
	 */
	String lastDateText = null;
	String channelName = null;
	boolean showRoleTip = false;
	/**
	 * Feedback panel currently open; clearPressedView hides it and puts its toggle icon back to
	 * the closed state.
	 */
	public View pressedView = null;
	public boolean canRefresh = true;
	/**
	 * These listeners are created once per list and each gets this list, so they can act on its
	 * rows and popups.
	 */
	AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(this);
	public View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);
	public View.OnClickListener jokeLikeClickListener = new JokeLikeClickListener(this);
	boolean autoLoad = true;
	public PopupWindow primaryPopup = null;
	public PopupWindow secondaryPopup = null;
	public String extraText = null;
	View overlayView = null;
	/**
	 * Defaults until initView copies the real display density and width in pixels from the
	 * application's metrics.
	 */
	float density = 1.0f;
	int screenWidth = 480;
	public String defaultTag = "ignore";
	WindowManager windowManager = null;
	/**
	 * Top of the date row seen on the last updateStickyHeader pass. It is compared with the next
	 * pass to reuse the last offset when the row has not moved.
	 */
	int lastHeaderTop = -1;
	private boolean initialized = false;
	private int lastPosition = -1;
	private boolean imageLoadingPaused = false;
	private DateDividerListener dateDividerListener = null;
	private StatusListener statusListener = null;
	/**
	 * Callback handed to the like requests that toggleLike sends.
	 */
	public RequestCallback dataCallback = new NewsDataCallback(this);
	PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
	private boolean searchMode;
	private boolean favoriteMode;
	private String keywords = null;
	private String wordId = null;
	private String sourceName = null;
	private Bundle params = null;
	/**
	 * Stays -1 until setParams. The shown code checks 0, 1, 4, 9, 13 and 15 to change hints,
	 * feedback buttons, analytics and refresh.
	 */
	private int sourceType = -1;
	View.OnClickListener actionClickListener = new ActionClickListener(this);
	public View.OnClickListener secondaryClickListener = new SecondaryClickListener(this);
	private NewsDataSource dataSource = null;
	/**
	 * Adapter rows as built by buildListItems. setItems replaces the list, and updateStickyHeader
	 * and onCommentClicked read it.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Set by setParams and changed through setParamsSet. While it is true, showNewsHint shows
	 * nothing when there are no new items.
	 */
	private boolean paramsSet = false;
	/**
	 * Weak references, so this list does not keep finished requests reachable. destroy walks them
	 * to detach their listeners.
	 */
	private LinkedList requests = new LinkedList();
	private int scrollOffset = 0;
	/**
	 * Row to show after returning from the reader. highlightPosition computes it, and it stays -1
	 * until then.
	 */
	private int selectedPosition = -1;
	/** This list opened the reader, whose row read it shows on the way back. */
	private boolean readerOpen;

	/**
	 * With this constructor and the Mode ones, no attributes are read, so stickyDateHeader stays
	 * false and no date header is created.
	 */
	public NewsListView(Context context) {
		super(context);
	}

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The TypedArray is recycled in the finally block, so it is released even if reading the
		// attribute throws.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.wellatro_attr, 0, 0);

		try {
			// The sticky header is forced off below API 11. Otherwise it comes from the
			// stickyDateHeader attribute, defaulting to false.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				stickyDateHeader = false;
			} else  {
				stickyDateHeader = a.getBoolean(R.styleable.wellatro_attr_stickyDateHeader, false);
			}
		} finally {
			a.recycle();
		}
	}

	public NewsListView(Context context, Mode mode) {
		super(context, mode);
	}

	public NewsListView(Context context, Mode mode,
                        PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
	}

	/**
	 * Static setter that returns the value it stored, so a caller can assign and use it in one
	 * expression.
	 */
	public static int setScrollOffset(NewsListView list, int offset) {
		list.scrollOffset = offset;
		return list.scrollOffset;
	}

	public static int getDrawableId(NewsListView list, String name) {
		return list.findDrawableId(name);
	}

	/**
	 * Like and unlike controls are looked up inside the feedback panel, not the whole row, so the
	 * row layout must contain R.id.feedback or the later lookups fail.
	 */
	private FeedbackViewHolder buildFeedbackHolder(View view) {
		FeedbackViewHolder holder = new FeedbackViewHolder();
		holder.feedback = view.findViewById(R.id.feedback);
		holder.toggleIcon = ((ImageView) view.findViewById(R.id.toggleIcon));
		holder.divider = view.findViewById(R.id.divider);
		holder.btnToggle = view.findViewById(R.id.btnToggle);
		holder.divider = view.findViewById(R.id.divider);
		holder.txtLike = ((TextView) holder.feedback.findViewById(R.id.txtLike));
		holder.txtUnlike = ((TextView) holder.feedback.findViewById(R.id.txtUnlike));
		holder.btnLike = holder.feedback.findViewById(R.id.btnLike);
		holder.btnUnlike = holder.feedback.findViewById(R.id.btnUnlike);
		return holder;
	}

	public static FeedbackViewHolder getFeedbackHolder(NewsListView listview, View view) {
		return listview.buildFeedbackHolder(view);
	}

	/**
	 * Returns the "today" or "yesterday" label for the given day, and "" for any other day or a
	 * null calendar. Both YEAR and DAY_OF_YEAR must match. Stepping back one day also rolls over
	 * the year.
	 */
	private static String formatDateLabel(Calendar cal) {
		Context ctx = HipuApplication.getInstance().getApplicationContext();
		String label = "";
		try {
			if (cal != null) {
				Calendar today = Calendar.getInstance();
				if ((cal.get(Calendar.YEAR) == today.get(Calendar.YEAR))
						&& (cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))) {
					label = ctx.getString(R.string.date_today);
				} else {
					today.add(Calendar.DAY_OF_YEAR, -1);
					if ((cal.get(Calendar.YEAR) == today.get(Calendar.YEAR))
							&& (cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))) {
						label = ctx.getString(R.string.date_yesterday);
					}
				}
			}
		} catch (Exception e) {
		}

		return label;
	}

	public static ArrayList setItems(NewsListView listview, ArrayList list) {
		listview.items = list;
		return listview.items;
	}

	// Flattens the news list into adapter rows, adding date dividers and card rows.
	public static ArrayList buildListItems(LinkedList newslist,
			boolean addDateDividers, boolean addFooter) {
		// dateText and dateLabel carry over from item to item, so an item with no date, or one on
		// the same day, gets the last day seen.
		String dateText = "";
		Context ctx = HipuApplication.getInstance().getApplicationContext();
		ArrayList itemlist = new ArrayList();
		if (newslist != null) {
			Calendar cal = Calendar.getInstance();
			// index counts source news items and goes into each ListItem constructor; idx is the
			// row's position in the result. idx starts at 1 when dividers are on, because position
			// 0 is kept for the leading divider added after the loop.
			int index = 0;
			int idx = addDateDividers ? 1 : 0;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			ListItem leadingDivider = null;

			String dateLabel = "";
			// last parsed day, used to detect a change of date
			String lastDate = null;
			boolean moreDividers = true;
			boolean cardListShown = false;
			Iterator iterator = newslist.iterator();
			while (iterator.hasNext()) {
				NewsItem newsitem = (NewsItem) iterator.next();
				String date = newsitem.date;
				if (addDateDividers && date != null) {
					// Only the part before the first space is kept, so a date-time value is
					// compared and parsed as its day alone.
					int spaceIndex = date.indexOf(" ");
					if (spaceIndex != -1) {
						date = date.substring(0, spaceIndex);
					}
					boolean sameDay = false;
					if ((lastDate == null)
							|| (lastDate.equals(date) == false)) {
						sameDay = false;
					} else {
						sameDay = true;
					}

					// A divider is considered only when the day differs from the last parsed day;
					// rows of the same day share one divider.
					if (sameDay == false) {
						// If parsing fails, date becomes "". In that case the previous divider
						// text, label and lastDate are kept, and rows of this item carry the
						// previous day.
						try {
							cal.setTime(dateFormat.parse(date));
						} catch (Exception e) {
							date = "";
						}

						if ("".equals(date) == false) {
							dateText = date.replace('-', '.')
									+ " "
									+ TimeFormatter
											.getWeekday(cal);
							dateLabel = formatDateLabel(cal);
							lastDate = date;
						}

						// The first date seen becomes the leading divider, added at position 0
						// after the loop. Later dividers are only emitted while moreDividers is
						// true, which starts true only if the first day is "today".
						if ((leadingDivider == null)) {
							moreDividers = !ctx.getString(R.string.date_today).equals(dateLabel) ? false : true;
							leadingDivider = new ListItem(9, dateLabel, null,
									-1);
							leadingDivider.dateText = dateText;
							leadingDivider.dateLabel = dateLabel;
						} else {
							if (moreDividers) {
								// A divider whose label is "" (neither today nor yesterday) is
								// still added, but it stops any later ones. Example: days today,
								// yesterday, an older day and a still older day give the leading
								// today divider, a yesterday divider and a divider for the older
								// day, but none for the last day.
								moreDividers = "".equals(dateLabel) ? false
										: true;
								ListItem divider = new ListItem(9,
										dateLabel, null, -1);
								divider.dateText = dateText;
								divider.dateLabel = dateLabel;
								divider.index = idx;
								idx++;
								itemlist.add(divider);
							}
						}
					}
				}

				// itemType 0 is a plain news item, which becomes one row of type 0, or of type 14
				// for displayType 10.
				if (newsitem.itemType == 0) {
					ListItem newsListItem;
					
					// With compact images on, displayType 2 becomes 3 when there are at least
					// three image URLs and 1 otherwise. The NewsItem itself is changed, so later
					// binds and opens see the new type.
					if ((newsitem.displayType == 2)
							&& (HipuApplication.getInstance().useCompactImages())) {
						if ((newsitem.imageUrls) == null
								|| (newsitem.imageUrls.size() < 3)) {
							newsitem.displayType = 1;
						} else {
							newsitem.displayType = 3;
						}
					}
					// displayType 10 is also the type showNewsHint checks for when it reports new
					// jokes.
					if (newsitem.displayType == 10) {
						newsListItem = new ListItem(
								14, null,
								newsitem, index);
					} else {
						newsListItem = new ListItem(
								0, null,
								newsitem, index);
					}

					newsListItem.dateText = dateText;
					newsListItem.dateLabel = dateLabel;
					newsListItem.index = idx;
					idx++;
					itemlist.add(newsListItem);
				} else if (newsitem.itemType == 2) {

					BaseCard basecard = newsitem.card;
					if (basecard instanceof TopicCard) {
						TopicCard topiccard = (TopicCard) newsitem.card;
						LinkedList topic_list = topiccard.getItems();
						if (topic_list != null) {
							int card_index = 0;
							Iterator iteratorTopic = topic_list.iterator();
							while (iteratorTopic.hasNext()) {
								NewsItem topic_item = (NewsItem) iteratorTopic
										.next();
								// Topic rows are capped at displayType 1; this changes the topic
								// item itself.
								if (topic_item.displayType > 1) {
									topic_item.displayType = 1;
								}
								ListItem listitem = new ListItem(
										2,
										basecard.title, topic_item, basecard,
										index, card_index);
								listitem.index = idx;
								listitem.dateText = dateText;
								listitem.dateLabel = dateLabel;
								itemlist.add(listitem);
								card_index++;
								idx++;
							}
							if ((topic_list.size() > 0)
									&& (TextUtils.isEmpty(topiccard.moreName) == false)) {
								SubItem moreItem = new SubItem();
								moreItem.name = topiccard.moreName;
								moreItem.id = topiccard.moreId;
								moreItem.title = topiccard.moreTitle;
								ListItem moreRow = new ListItem(
										3, moreItem.title,
										moreItem, index);
								moreRow.index = idx;
								moreRow.dateText = dateText;
								moreRow.dateLabel = dateLabel;
								idx++;
								itemlist.add(moreRow);
							}
						}
					}
				} else if (newsitem.itemType == 1) {

					BaseCard basecard = newsitem.card;
					if (basecard instanceof ExpandableCard) {
						ExpandableCard expandableCard = (ExpandableCard) newsitem.card;
						LinkedList subItems = expandableCard.getItems();
						if (subItems != null) {
							int card_index = 0;
							boolean visible = false;
							Iterator subIterator = subItems.iterator();
							while (subIterator.hasNext()) {
								SubItem subItem = (SubItem) subIterator.next();

								ListItem listitem = new ListItem(
										1,
										basecard.title, subItem, basecard,
										index, card_index);
								listitem.dateText = dateText;
								listitem.dateLabel = dateLabel;
								listitem.index = idx;
								if (AppState.getInstance().getHiddenItems()
										.isHidden(subItem.id) == false) {

									visible = true;
								} else {
									visible = false;
								}
								// cardIndex advances for hidden sub items too, while idx does not.
								// Example: three sub items with the second hidden give two rows,
								// cardIndex 0 and 2, at consecutive positions.
								card_index++;
								if (visible) {

									idx++;
									itemlist.add(listitem);
								}
							}
							// The type 4 "more" row is added when the card has sub items and
							// hasMore, even if every sub item was hidden.
							if ((subItems.size() > 0) && (expandableCard.hasMore)) {
								ListItem listitem = new ListItem(
										4, expandableCard.moreLabel,
										null, index);
								listitem.dateText = dateText;
								listitem.dateLabel = dateLabel;
								listitem.index = idx;
								idx++;
								itemlist.add(listitem);
							}
						}
					}
				} else if (newsitem.itemType == 7) {
					// Ads become rows only when rich content is enabled: adType 5 gives a type 8
					// row, any other AdItem a type 7 row.
					if (AppSettings.isRichContentEnabled()) {
						BaseCard basecard = newsitem.card;
						if ((basecard instanceof AdItem)) {
							ListItem adsItem;
							if (((AdItem) basecard).adType == 5) {
								adsItem = new ListItem(
										8, "AD",
										newsitem, index);
							} else {
								adsItem = new ListItem(7, "AD",
										newsitem, index);
							}
							adsItem.dateText = dateText;
							adsItem.dateLabel = dateLabel;
							adsItem.index = idx;
							idx++;
							itemlist.add(adsItem);
						}
					}
				} else if (newsitem.itemType == 5) {
					BaseCard basecard = newsitem.card;
					if (basecard instanceof CardList) {
						// only the first card list of a page is shown
						if(cardListShown) {
							// index is increased here because continue skips the increment at the
							// bottom of the loop; this keeps index equal to the item's place in
							// newslist.
							index++;
							continue;
						}
						cardListShown = true;
						CardList cardlist = (CardList) newsitem.card;
						LinkedList card_list = cardlist.getItems();
						if (card_list != null) {
							Iterator cardIterator = card_list.iterator();
							while (cardIterator.hasNext()) {
								CardItem carditem = (CardItem) cardIterator
										.next();
								// Every card row of a CardList uses cardIndex 0, unlike topic and
								// expandable card rows.
								ListItem cardRow = new ListItem(
										5,
										basecard.title, carditem, basecard,
										index, 0);
								cardRow.dateText = dateText;
								cardRow.dateLabel = dateLabel;
								cardRow.index = idx;
								itemlist.add(cardRow);
								idx++;
							}
							if ((card_list.size() > 0)
									&& (TextUtils
											.isEmpty(cardlist.moreName) == false)) {
								SubItem moreItem = new SubItem();
								moreItem.name = cardlist.moreName;
								moreItem.id = cardlist.moreId;
								moreItem.title = cardlist.moreTitle;
								ListItem moreRow = new ListItem(
										3, moreItem.title, moreItem,
										index);
								moreRow.dateText = dateText;
								moreRow.dateLabel = dateLabel;
								moreRow.index = idx;
								idx++;
								itemlist.add(moreRow);
							}
						}
					}
				} else if (newsitem.itemType == 6) {
					BaseCard basecard = newsitem.card;
					if ((basecard instanceof WidgetItem)) {
						LinkedList keywordlist = ((WidgetItem) basecard)
								.getKeywords();
						if (keywordlist != null) {
							ListItem keyworditem = new ListItem(
									6, "", keywordlist,
									index);
							keyworditem.dateText = dateText;
							keyworditem.dateLabel = dateLabel;
							keyworditem.index = idx;
							idx++;
							itemlist.add(keyworditem);
						}
					}
				}

				// index advances for every item, including items of other types and cards of other
				// classes that add no row.
				index++;
			}

			// The leading divider exists as soon as one item has a date, even one that failed to
			// parse; in that case its texts are the values carried so far.
			if (addDateDividers && (leadingDivider != null)) {
				leadingDivider.index = 0;
				itemlist.add(0, leadingDivider);
			}
			// The footer row of type 13 is added even when newslist is empty. A null newslist
			// gives an empty result with no footer.
			if (addFooter) {
				ListItem footeritem = new ListItem(13, "",
						null, -1);
				idx++;
				itemlist.add(footeritem);
			}
		}
		
		return itemlist;
	}

	private void bindItemView(int position, View view, ListItem listitem,
			boolean checkPosition) {
		// The view holder is cached in a keyed tag, because the plain tag of the row is set to the
		// ListItem at the end of this method.
		NormalItemViewHolder holder = (NormalItemViewHolder) view.getTag(R.id.channel_news_normal_item);

		NewsItem newsitem;
		if (holder == null) {
			NormalItemViewHolder newHolder = new NormalItemViewHolder();
			newHolder.topDivider = view.findViewById(R.id.topDivider);
			newHolder.middleDivider = view.findViewById(R.id.middleDivider);
			newHolder.headerTitle = (TextView) view.findViewById(R.id.headerTitle);
			newHolder.newsImage = (ImageView) view.findViewById(R.id.news_image);
			newHolder.title = (TextView) view.findViewById(R.id.news_title);
			newHolder.source = (TextView) view.findViewById(R.id.news_source);
			newHolder.time = (TextView) view.findViewById(R.id.news_time);
			newHolder.largeImage = (ImageView) view.findViewById(R.id.large_news_image);
			newHolder.likeCount = (TextView) view.findViewById(R.id.txtLikeCount);
			newHolder.hotFlag = (ImageView) view.findViewById(R.id.hotFlag);
			newHolder.commentCount = (TextView) view.findViewById(R.id.txtCommentCount);
			newHolder.image1 = (ImageView) view.findViewById(R.id.news_img1);
			newHolder.image2 = (ImageView) view.findViewById(R.id.news_img2);
			newHolder.image3 = (ImageView) view.findViewById(R.id.news_img3);
			newHolder.imageLine = view.findViewById(R.id.imgLine);
			newHolder.typeTag = (ImageView) view.findViewById(R.id.type_tag);
			newHolder.videoTag = (ImageView) view.findViewById(R.id.video_tag);
			newHolder.imageFrame = view.findViewById(R.id.news_image_frame);
			newHolder.feedback = buildFeedbackHolder(view);
			// Narrow screens, up to 480 pixels wide, get smaller text. The sizes are set only when
			// the holder is first built, so a recycled view keeps them.
			if (screenWidth < 481) {
				newHolder.title.setTextSize(16.5F);
				newHolder.source.setTextSize(11.0F);
				newHolder.time.setTextSize(11.0F);

				if (newHolder.summary != null) {
					newHolder.summary.setTextSize(12.5F);
				}
				newHolder.likeCount.setTextSize(11.0F);
				newHolder.commentCount.setTextSize(11.0F);
			}
			view.setTag(R.id.channel_news_normal_item, newHolder);
			holder = newHolder;
		}

		// With checkPosition, the top divider is hidden for the first row, and also for the second
		// when the sticky header is on. Without checkPosition, the top divider is hidden and the
		// middle divider shown.
		if (checkPosition) {
			if (position <= 1) {

				if (stickyDateHeader) {
					holder.topDivider.setVisibility(View.GONE);
				} else {
					if (position == 0) {
						holder.topDivider.setVisibility(View.GONE);
					}
				}
			} else {

				holder.topDivider.setVisibility(View.VISIBLE);
			}
		} else {

			holder.topDivider.setVisibility(View.GONE);
			holder.middleDivider.setVisibility(View.VISIBLE);
		}

		newsitem = (NewsItem) listitem.data;

		if ((newsitem.displayType == 4)
				|| (newsitem.displayType == 5)) {
			holder.typeTag.setVisibility(View.VISIBLE);
			holder.typeTag
					.setImageResource(R.drawable.list_tag_topics);
		} else {
			holder.typeTag.setVisibility(View.GONE);
		}

		if (newsitem.displayType == 20) {
			if (listitem.type == 0) {
				holder.videoTag.setVisibility(View.VISIBLE);
			} else {
				holder.videoTag.setVisibility(View.GONE);
			}
		}

		// Read once here and used both for the recommend flag and for the title color below.
		boolean viewed = AppState.getInstance().isViewed(newsitem.docId);

		// Type 2 rows come from topic cards; only the card's first row (cardIndex 0) shows the
		// card title as a header.
		if (listitem.type == 2) {
			if (listitem.cardIndex == 0) {
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.headerTitle.setVisibility(View.VISIBLE);
				holder.headerTitle.setText(listitem.title);
				BaseCard basecard = listitem.card;
				int color = -1;
				if (basecard != null && basecard.titleColor != null) {
					color = parseColor(basecard.titleColor);
				}

				if (nightMode) {
					color = Color.rgb(153, 153, 153);
				}

				// parseColor returns -1 on failure, which is also the int value of opaque white,
				// so a white titleColor is treated as unset and takes the grey default.
				if (color == -1) {
					color = Color.rgb(68, 68, 68);
				}

				holder.headerTitle.setTextColor(color);

				// The accent color, or R.color.extended when none parses, replaces the title color
				// set just above, so that first color is not what the header shows.
				color = -1;
				if (basecard != null && basecard.accentColor != null) {
					color = parseColor(basecard.accentColor);
				}

				if (color == -1) {
					holder.headerTitle.setTextColor(this.getResources().getColor(R.color.extended));
				} else {
					holder.headerTitle.setTextColor(color);
				}
			} else {

				holder.headerTitle.setVisibility(View.GONE);
			}

			// On card rows an unflagged item hides the flag with GONE; on other rows INVISIBLE is
			// used, which keeps its space.
			if (newsitem.flag == 1) {

				holder.hotFlag
						.setImageResource(R.drawable.list_tag_hot);
				holder.hotFlag.setVisibility(View.VISIBLE);
			} else if (newsitem.flag == 2) {

				holder.hotFlag
						.setImageResource(R.drawable.list_tag_recommend);
				holder.hotFlag.setVisibility(View.VISIBLE);
			} else {

				holder.hotFlag.setVisibility(View.GONE);
			}
		} else {

			// When the item has also-like keywords, the header shows them in grey in place of a
			// flag.
			if (TextUtils.isEmpty(newsitem.alsoLike)) {
				holder.headerTitle.setVisibility(View.GONE);

				if (newsitem.flag == 1) {

					holder.hotFlag
							.setImageResource(R.drawable.list_tag_hot);
					holder.hotFlag.setVisibility(View.VISIBLE);
				} else if (newsitem.flag == 2) {

					holder.hotFlag
							.setImageResource(R.drawable.list_tag_recommend);
					// For a recommend item read in this run, the flag is hidden when a name is stored
					// under the item's docId hash and that name is not "-999".
					if (viewed) {
						String favoriteTag = findNameByHash(newsitem.docId);
						if (favoriteTag != null
								&& !favoriteTag.equals("-999")) {
							holder.hotFlag.setVisibility(View.INVISIBLE);
						} else {
							holder.hotFlag.setVisibility(View.VISIBLE);
						}
					} else {
						holder.hotFlag.setVisibility(View.VISIBLE);
					}
				} else {

					holder.hotFlag.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.headerTitle.setVisibility(View.VISIBLE);
				holder.hotFlag.setVisibility(View.INVISIBLE);
				holder.headerTitle.setText(buildAlsoLikeText(newsitem.alsoLike));

				holder.headerTitle.setTextColor(Color.rgb(153, 153, 153));
			}
		}
		holder.title.setText(newsitem.title);
		setTitleColor(holder.title, viewed);
		holder.source.setText(newsitem.source);
		holder.time.setText(TimeFormatter.formatTime(newsitem.date,
				view.getContext(), AppState.getInstance().timeOffset));

		// The count is shown when it is at least 1 or the user liked the item, so a liked item
		// with a count of 0 shows "0".
		if (newsitem.likeCount >= 1 || newsitem.liked) {
			holder.likeCount.setVisibility(View.VISIBLE);
			holder.likeCount.setText(String.valueOf(newsitem.likeCount));
			setSmallLikeIcon(holder.likeCount, newsitem.liked);
		} else {
			holder.likeCount.setVisibility(View.GONE);
		}

		// Comment counts show only when greater than 1; a single comment shows nothing.
		if (newsitem.commentCount > 1) {
			holder.commentCount.setText(String.valueOf(newsitem.commentCount));
			holder.commentCount.setVisibility(View.VISIBLE);
		} else {
			holder.commentCount.setVisibility(View.GONE);
		}
		// Source types 9, 13 and 15 have no feedback: the toggle is not clickable, its icon and
		// panel are hidden, and the time gets 15 dp of right padding in place of the icon.
		if ((sourceType == 9)
				|| (sourceType == 13)
				|| (sourceType == 15)) {
			holder.feedback.btnToggle.setClickable(false);
			holder.feedback.toggleIcon.setVisibility(View.GONE);
			holder.feedback.divider.setVisibility(View.GONE);
			holder.feedback.feedback.setVisibility(View.GONE);
			holder.time.setPadding(0, 0,
					(int) (15.0F * density), 0);
		} else {
			// The toggle carries the feedback holder and row position in its tags, and the like
			// and unlike buttons carry the row holder, so the shared listeners can find their row.
			holder.feedback.btnToggle.setVisibility(View.VISIBLE);
			holder.feedback.btnToggle.setOnClickListener(feedbackClickListener);
			holder.feedback.btnToggle.setTag(R.id.feedback, holder.feedback);
			holder.feedback.btnToggle.setTag(R.id.btnToggle, Integer.valueOf(position));
			setFeedbackIcon(holder.feedback.toggleIcon, true);
			// The feedback panel starts closed on every bind, so a recycled view does not show
			// another row's open panel.
			holder.feedback.feedback.setVisibility(View.GONE);
			holder.feedback.btnLike.setOnClickListener(actionClickListener);
			holder.feedback.btnUnlike.setOnClickListener(actionClickListener);
			holder.feedback.feedback.setTag(Integer.valueOf(position));
			holder.feedback.feedback.setTag(R.id.btnToggle, holder.feedback.toggleIcon);
			holder.feedback.btnLike.setTag(holder);
			holder.feedback.btnUnlike.setTag(holder);
		}

		// Image mode 0 turns images off; pending loads on the recycled image views are cancelled
		// so they do not show the previous row's pictures.
		int displayType = newsitem.displayType;
		if (displayType == 3) {
			if (HipuApplication.getInstance().imageMode == 0) {
				holder.imageLine.setVisibility(View.GONE);
				ImageLoader.getInstance().cancel(holder.image1);
				ImageLoader.getInstance().cancel(holder.image2);
				ImageLoader.getInstance().cancel(holder.image3);
			} else {
				holder.imageLine.setVisibility(View.VISIBLE);
				// The three-image line needs imageUrl as well as at least three entries in
				// imageUrls; otherwise it is hidden.
				if (newsitem.imageUrl == null || newsitem.imageUrls == null
						|| newsitem.imageUrls.size() < 3) {
					holder.imageLine.setVisibility(View.GONE);
					ImageLoader.getInstance().cancel(holder.image1);
					ImageLoader.getInstance().cancel(holder.image2);
					ImageLoader.getInstance().cancel(holder.image3);
				} else {
					loadImage(holder.image1, newsitem.imageUrls.get(0),
							newsitem.docId, 3);
					loadImage(holder.image2, newsitem.imageUrls.get(1),
							newsitem.docId, 3);
					loadImage(holder.image3, newsitem.imageUrls.get(2),
							newsitem.docId, 3);
				}
			}
		} else if (displayType == 2 || displayType == 4) {

			if (AppSettings.isRichContentEnabled()) {
				loadImage(holder.largeImage, newsitem.imageUrl, newsitem.docId,
						1);
			} else {
				holder.largeImage.setVisibility(View.GONE);
			}

		} else if (displayType == 1 || displayType == 5
				|| displayType == 20) {
			if (HipuApplication.getInstance().imageMode == 0) {
				holder.imageFrame.setVisibility(View.GONE);
			} else {
				holder.imageFrame.setVisibility(View.VISIBLE);
				// displayType is passed on so that type 20 (video) rows get the video placeholder
				// when no image is loaded.
				loadImageOfType(holder.newsImage, newsitem.imageUrl, newsitem.docId,
						displayType, 3);
			}
		} else {
			ImageLoader.getInstance().cancel(holder.newsImage);
			holder.imageFrame.setVisibility(View.GONE);
		}
		// Row data goes into the plain tag, where openDetailActivity and updateStickyHeader read
		// it back from visible children.
		view.setTag(listitem);
	}

	private void updateUnlikeIcon(FeedbackViewHolder holder) {
		if (holder != null)
			if (nightMode)
				holder.txtUnlike.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_bigunlike_nt, 0, 0, 0);
			else
				holder.txtUnlike.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_bigunlike, 0, 0, 0);
	}

	private void updateLikeIcon(FeedbackViewHolder holder, boolean bLike) {
		// Any exception, such as a null holder, is ignored and leaves the icon unchanged.
		try {
			if (bLike)
				holder.txtLike.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_biglike_h, 0, 0, 0);
			else if (nightMode)
				holder.txtLike.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_biglike_nt, 0, 0, 0);
			else
				holder.txtLike.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_biglike, 0, 0, 0);
		} catch (Exception e) {
		}
	}

	private void launchIntent(Intent intent) {
		startActivityWithAnim(intent, R.anim.slide_in_right,
				R.anim.stay, -1);
	}

	/**
	 * requestCode -1 means no result is wanted. The context must be an Activity, because the
	 * transition is set through overridePendingTransition; otherwise nothing starts and a log line
	 * is written.
	 */
	private void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim, int requestCode) {
		Context context = getContext();
		if (!(context instanceof Activity)) {
			AppLogger.log(TAG,
					"Cannot launch intent");
			return;
		}
		Activity activity = (Activity) context;
		if (requestCode != -1)
			activity.startActivityForResult(intent, requestCode);
		else
			activity.startActivity(intent);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * Slides the view left by its own width over 300 ms. The listener gets the view's height
	 * before the animation and the row position, for use when the slide ends.
	 */
	private void collapseView(View view, int position) {
		if (view != null) {
			int height = view.getHeight();
			int width = view.getWidth();
			TranslateAnimation animation = new TranslateAnimation(0.0F, -width,
					0.0F, 0.0F);
			animation.setDuration(300L);
			animation
					.setAnimationListener(new SlideOutAnimationListener(
							this, view, height, position));
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			view.startAnimation(animation);
		}
	}

	/**
	 * Passes -1 as the news type, so these images never get the video placeholder.
	 */
	private void loadImage(ImageView imageview, String imagesrc,
			String docid, int imgType) {
		loadImageOfType(imageview, imagesrc, docid, -1, imgType);
	}

	/**
	 * Skips work when the view's tag already equals src and it holds a BitmapDrawable taller than
	 * 1 px. While imageLoadingPaused is set, images that are not cached only get a placeholder.
	 * Cached ones are always loaded. imgType 1 uses the big placeholder, and news type 20 uses the
	 * video placeholder.
	 */
	private void loadImageOfType(ImageView imageview, String src, String docid, int newstype,
			int imgType) {
		if (src != null) {
			imageview.setVisibility(View.VISIBLE);
			String tag = (String) imageview.getTag();
			Drawable previousDrawable = imageview.getDrawable();
			if ((tag == null) || (tag.equals(src) == false)
					|| (!(previousDrawable instanceof BitmapDrawable))
					|| (((BitmapDrawable) previousDrawable).getIntrinsicHeight() <= 1)) {

				// show a placeholder instead of loading, unless the image is already cached
				if (imageLoadingPaused && !ImageLoader.getInstance().isCached(src, imgType)) {
					if (nightMode == false) {
						if (imgType == 1) {
							imageview.setImageResource(R.drawable.list_placeholder_big);
						} else {
							if(newstype == 20) {
								imageview.setImageResource(R.drawable.list_video_empty);
							} else {
								imageview.setImageResource(R.drawable.list_placeholder_small);
							}
							
						}

					} else {
						if (imgType == 1) {
							imageview.setImageResource(R.drawable.list_placeholder_big_nt);
						} else {
							if (newstype == 20) {
								imageview.setImageResource(R.drawable.list_video_empty);
							} else {
								imageview.setImageResource(R.drawable.list_placeholder_small_nt);
							}
						}
					}
				} else {
					ImageLoader.getInstance().load(imageview, src, imgType);
				}
			}
		} else {
			
			if ((newstype == 20)) {
				imageview.setImageResource(R.drawable.list_video_empty);
			} else {
				imageview.setVisibility(View.GONE);
				ImageLoader.getInstance().cancel(imageview);
			}

		}
	}

	/**
	 * true shows the closed-panel icon, as used by bindItemView and clearPressedView; false shows
	 * the up icon.
	 */
	private void setFeedbackIcon(ImageView imageview, boolean bExpand) {
		if (bExpand) {
			imageview.setImageResource(R.drawable.list_feedback_trigger);
		} else {
			imageview.setImageResource(R.drawable.list_feedback_trigger_up);
		}
	}

	/**
	 * Titles of items read in this run use muted greys; the others use the normal title color for
	 * day or night mode.
	 */
	private void setTitleColor(TextView title, boolean viewed) {
		if (viewed) {
			if (nightMode) {
				title.setTextColor(Color.rgb(127, 127, 127));
			} else {
				title.setTextColor(Color.rgb(130, 130, 130));
			}
		} else {
			if (nightMode) {
				title.setTextColor(Color.rgb(169, 177, 190));
			} else {
				title.setTextColor(Color.rgb(68, 68, 68));
			}
		}
	}

	/**
	 * Static wrappers like this one let code outside this class call the matching private method
	 * on a given list.
	 */
	public static void hidePressedView(NewsListView list) {
		list.clearPressedView();
	}

	public static void bindItem(NewsListView list, int position, View view, ListItem item,
			boolean checkPosition) {
		list.bindItemView(position, view, item, checkPosition);
	}

	public static void updateUnlike(NewsListView list,
			FeedbackViewHolder holder) {
		list.updateUnlikeIcon(holder);
	}

	public static void updateLike(NewsListView list,
			FeedbackViewHolder holder, boolean liked) {
		list.updateLikeIcon(holder, liked);
	}

	public static void launchIntentOf(NewsListView list,
			Intent intent) {
		list.launchIntent(intent);
	}

	public static void collapseViewOf(NewsListView list,
			View view, int position) {
		list.collapseView(view, position);
	}

	public static void setFeedbackIconOf(NewsListView list,
			ImageView icon, boolean expand) {
		list.setFeedbackIcon(icon, expand);
	}

	public static void setLikeIcon(NewsListView list,
			TextView textView, boolean liked) {
		list.setSmallLikeIcon(textView, liked);
	}

	public static void setDateLabel(NewsListView list,
			String date, String label) {
		list.setDateDivider(date, label);
	}

	public static void openNewsOf(NewsListView list,
			ListItem item, boolean refineView) {
		list.openNews(item, refineView);
	}

	public static void openJokeOf(NewsListView list,
			ListItem item, boolean scrollToComment, boolean refineView) {
		list.openJoke(item, scrollToComment, refineView);
	}

	public static void toggleLikeOf(NewsListView list,
			NewsItem news) {
		list.toggleLike(news);
	}

	/**
	 * Returns without starting anything when the row has no NewsItem. Setting readerOpen lets
	 * showLastRead highlight the read row when the user comes back.
	 */
	private void openDetailActivity(Class activityClass, ListItem listitem,
			boolean bScrollComment, boolean bRefineView) {
		NewsItem newsItem = (NewsItem) listitem.data;
		if (newsItem == null) {
			return;
		}
		Intent intent = new Intent(getContext(), activityClass);
		readerOpen = true;
		intent.putExtra("docid", newsItem.docId);
		intent.putExtra("index", listitem.index);
		intent.putExtra("source_type", sourceType);
		intent.putExtra("channelid", channelId);
		intent.putExtra("keywords", keywords);
		intent.putExtra("wordId", wordId);
		intent.putExtra("sourcename", sourceName);
		intent.putExtra("params", params);
		intent.putExtra("refineView", bRefineView);
		intent.putExtra("has_sticky_date_header", stickyDateHeader);
		if (bScrollComment)
			intent.putExtra("scroll_to_comment", true);
		String uuid = UUID.randomUUID().toString();
		// A fresh UUID is registered with the application and passed to the activity.
		HipuApplication.getInstance().registerUuid(uuid);
		intent.putExtra("uuid", uuid);

		// The current data source is put in AppState so the opened screen can work from the same
		// list.
		if (dataSource != null) {
			AppState.getInstance().pendingListLoader = dataSource;
		}

		try {
			ListView lv = getRefreshableView();
			// Collects the doc ids of the visible rows for the open-doc log. Example: first
			// visible 4 and last visible 7 give count 3, arrays of length 4, and child views 0 to
			// 3.
			int firstpos = lv.getFirstVisiblePosition();
			int count = lv.getLastVisiblePosition();
			count -= firstpos;
			String[] docids = new String[count + 1];
			String[] sourceurls = null;
			// Source URLs are collected only for sourceType 1; for other types null is logged.
			if (sourceType == 1) {
				sourceurls = new String[count + 1];
			}
			count += firstpos;
			for (int i = firstpos; i <= count; i++) {
				// child views are indexed from the first visible position
				View child = lv.getChildAt(i - firstpos);
				if (child == null || child.getTag() == null) {
					continue;
				}
				Object tagData = child.getTag();
				if (!(tagData instanceof ListItem)) {
					continue;
				}
				ListItem item = (ListItem) tagData;
				if (item.type != 0 && item.type != 2) {
					continue;
				}
				NewsItem visibleNews = (NewsItem) item.data;
				if (visibleNews == null) {
					continue;
				}
				// Slots for rows that are not visibleNews, or have no data, stay null in docids.
				docids[i - firstpos] = visibleNews.docId;
				if (sourceType == 1) {
					sourceurls[ i - firstpos] = visibleNews.sourceId;
				}
			}

			String realChannelId = null;
			// A channel id starting with "-" is logged as the item's sourceId when it has one;
			// otherwise the list's channel id is used.
			if (!TextUtils.isEmpty(newsItem.sourceId)
					&& channelId.startsWith("-")) {
				realChannelId = newsItem.sourceId;
			} else {
				realChannelId = channelId;
			}

			// Topic items (displayType 4 or 5) are logged as "topic" whatever the source type.
			String sourceTypeStr = ChannelHelper.getSourceTypeName(sourceType);
			if ((newsItem.displayType == 4) || (newsItem.displayType == 5)) {
				sourceTypeStr = "topic";
			}

			Analytics.logOpenDoc(this.getContext(), newsItem.docId, realChannelId,
					keywords, sourceTypeStr, docids, sourceurls, null,
					newsItem != null ? newsItem.logMeta : null);
		} catch (Exception e) {
		}
		launchIntent(intent);
	}

	private void openWebView(String url) {
		// Starts the web view without the slide animation used for detail screens.
		Intent i = new Intent(this.getContext(), HipuWebViewActivity.class);
		i.putExtra("url", url);
		String uuid = UUID.randomUUID().toString();
		HipuApplication.getInstance().registerUuid(uuid);
		i.putExtra("uuid", uuid);
		getContext().startActivity(i);
		Analytics.logEvent(this.getContext(), "clickWorldCupLink", url);
	}

	/**
	 * Does nothing without a date or without the header. The label and lastDateText change only
	 * when the date text differs from what the header shows.
	 */
	private void setDateDivider(String date, String label) {
		if (date != null && this.dateDividerView != null) {
			DateDividerViewHolder holder = (DateDividerViewHolder) this.dateDividerView
					.getTag(R.id.dateDivider);
			TextView tv = holder.date;
			String oldDate = (String) tv.getText();
			if (date.equals(oldDate) == false) {
				this.lastDateText = oldDate;
				tv.setText(date);
				holder.dateText.setText(label);
			}
		}
	}

	private void openNews(ListItem item, boolean refineView) {
		openDetailActivity(NewsActivity.class, item, false, refineView);
	}

	private void openJoke(ListItem item, boolean scrollToComment, boolean refineView) {
		openDetailActivity(JokeActivity.class, item, scrollToComment, refineView);
	}

	/**
	 * Flips the like locally before the request is sent: the count goes down or up by one, never
	 * below 0, and LikeStore is updated.
	 */
	private void toggleLike(NewsItem news) {
		if (news.liked) {
			news.liked = false;
			news.likeCount--;
			if (news.likeCount < 0) {
				news.likeCount = 0;
			}
			LikeStore.removeLike(news.docId, news.displayType);
		} else {
			news.liked = true;
			news.likeCount++;
			LikeStore.addLike(news);
		}
		LikeRequest request = new LikeRequest(dataCallback);
		request.setParams(news.docId, this.channelId, news.displayType, this.sourceType, false,
				null);
		// The request is tracked through addRequest so that destroy can detach its listener.
		addRequest(request);
		request.execute();
		// The like is logged in both directions, liking and unliking.
		Analytics.logLike(this.getContext(), news.docId, this.channelId,
				ChannelHelper.getSourceTypeName(this.sourceType), news.logMeta);
	}

	public static boolean setParamsSet(NewsListView list, boolean paramsSet) {
		return list.paramsSet = paramsSet;
	}

	/**
	 * Returns -1 when the string does not parse, and logs it.
	 */
	private int parseColor(String colorStr) {
		int mColor = -1;
		try {
			mColor = Color.parseColor(colorStr);
		} catch (Exception e) {
			AppLogger.log(TAG, "Color cannot parse:" + colorStr);
		}
		return mColor;
	}

	public static ArrayList getItems(NewsListView list) {
		return list.items;
	}

	/**
	 * adapter is created in initView, so this needs setParams to have run first.
	 */
	private void setAdapterMode(int mode) {
		adapter.setMode(mode);
	}

	/**
	 * Full list width and natural height. The header size is cached only on the first measure.
	 * setHeaderOffset and its invalidate use these cached values later.
	 */
	private void measureHeader(View headerView) {
		if (headerView == null)
			return;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		measureChild(headerView, widthSpec, heightSpec);
		if (headerWidth == Integer.MIN_VALUE || headerHeight == Integer.MIN_VALUE) {
			headerWidth = dateDividerView.getMeasuredWidth();
			headerHeight = dateDividerView.getMeasuredHeight();
		}

	}

	private void setSmallLikeIcon(TextView textview, boolean bLike) {
		if (textview != null)
			if (bLike)
				textview.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_like_small_h, 0, 0, 0);
			else if (nightMode)
				textview.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_like_small_nt, 0, 0, 0);
			else
				textview.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_like_small, 0, 0, 0);
	}

	public static void setAdapterModeOf(NewsListView list,
			int mode) {
		list.setAdapterMode(mode);
	}

	public static void setTitleColorOf(NewsListView list,
			TextView title, boolean viewed) {
		list.setTitleColor(title, viewed);
	}

	public static void openWebViewOf(NewsListView list, String url) {
		list.openWebView(url);
	}

	public static void commentClicked(NewsListView list,
			NewsItem newsItem) {
		list.onCommentClicked(newsItem);
	}

	/**
	 * The mask is shown only when the list lives in a NavibarHomeActivity that has a mask view;
	 * onShareClicked turns it on before opening the share screen.
	 */
	private void setMaskVisible(boolean visible) {
		Context context = getContext();
		if (context instanceof NavibarHomeActivity) {
			NavibarHomeActivity homeActivity = (NavibarHomeActivity) context;
			if (homeActivity.maskView != null) {
				if (visible)
					homeActivity.maskView.setVisibility(View.VISIBLE);
				else
					homeActivity.maskView.setVisibility(View.GONE);
			}
		}
	}

	public static boolean setImageLoadingPaused(NewsListView list, boolean paused) {
		return list.imageLoadingPaused = paused;
	}

	/**
	 * A name ending in ".png" is lowercased and the extension removed, then looked up by
	 * reflection as a field of R.drawable. Returns -1 when no such field exists.
	 */
	private int findDrawableId(String name) {
		try {
			// Example: "Icon_New.png" becomes "icon_new". A name without ".png" is looked up as
			// given, with its case kept.
			if (name.endsWith(".png"))
				name = name.toLowerCase().replace(".png", "");
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			AppLogger.log(TAG, "Cannot get drawable name:" + name);
		}
		return -1;
	}

	public static StatusListener getStatusListener(NewsListView list) {
		return list.statusListener;
	}

	private void setJokeLikeIcon(TextView textView, boolean liked) {
		if (textView != null)
			if (liked)
				textView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_joke_like_h, 0, 0, 0);
			else if (nightMode)
				textView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_joke_like_nt, 0, 0, 0);
			else
				textView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.list_joke_like, 0, 0, 0);
	}

	public static void setJokeLikeIconOf(NewsListView list,
			TextView textView, boolean liked) {
		list.setJokeLikeIcon(textView, liked);
	}

	public static void shareClicked(NewsListView list,
			NewsItem news) {
		list.onShareClicked(news);
	}

	// Joins as many "@name " keywords as fit on one line, followed by the "also like" text.
	private String buildAlsoLikeText(String alsoLike) {
		// Returns null when alsoLike is null or parses to no keywords.
		if (alsoLike != null) {
			String alsoLikeLabel = getContext().getString(R.string.also_like);
			KeywordItem[] keywordItems = NewsItem.parseKeywords(alsoLike);
			if (keywordItems.length >= 1) {
				StringBuilder builder = new StringBuilder();
				float fontScale = 1.0F;
				// The system font scale is read so the measured width matches the scaled text; if
				// it cannot be read, 1.0 is used.
				try {
					fontScale = Settings.System.getFloat(
							getContext().getContentResolver(), "font_scale");
				} catch (Exception e) {
				}

				Paint paint = new Paint();
				paint.setTextSize(fontScale * 12.5F * density);

				Rect bound = new Rect();
				paint.getTextBounds(alsoLikeLabel, 0, alsoLikeLabel.length(),
						bound);
				// Pixel budget for the keywords. Example: width 720, density 2 and a label 100 px
				// wide give 720 - 140 - 100 = 480 px.
				float maxWidth = screenWidth - 70.0F * density - bound.width();

				// If even the first "@name " crosses the budget, the loop stops at once and the
				// result is that name without "@" followed by the label.
				String fitted = keywordItems[0].name;
				int j = 0;
				while (j < keywordItems.length) {
					builder.append("@");
					builder.append(keywordItems[j].name);
					builder.append(" ");
					String line = builder.toString();
					paint.getTextBounds(line, 0, line.length(), bound);
					// The keyword that crosses the budget is left out, because fitted still
					// holds the previous text.
					if (bound.width() >= maxWidth) {
						break;
					}
					j++;
					fitted = line;
				}
				return fitted + alsoLikeLabel;
			}
		}
		
		return null;
	}

	public static NewsDataSource getDataSource(NewsListView listview) {
		return listview.dataSource;
	}

	public static NewsListAdapter getAdapter(NewsListView listview) {
		return listview.adapter;
	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * Matches by String.hashCode only and returns the value of the first entry with an equal hash,
	 * so two doc ids with the same hash share a name.
	 */
	private String findNameByHash(String docId) {
		LinkedList entries = AppState.getInstance().hashEntries;
		if (entries != null) {
			int hashValue = docId.hashCode();
			Iterator iterator = entries.iterator();

			while (true) {
				if (!iterator.hasNext())
					break;
				StringHashEntry hashEntry = (StringHashEntry) iterator
						.next();
				if (hashEntry.hash.intValue() != hashValue)
					continue;
				return hashEntry.value;
			}
		}

		return null;
	}

	public static String getChannelId(NewsListView listview) {
		return listview.channelId;
	}

	/**
	 * Runs once, from the first setParams: it reads night mode and screen metrics, creates the
	 * adapter and listeners, and builds the date header if it is enabled.
	 */
	private void initView() {
		nightMode = HipuApplication.getInstance().nightMode;
		initialized = false;
		ListView listview = getRefreshableView();

		DisplayMetrics metrics = HipuApplication.getInstance().getDisplayMetrics();
		density = metrics.density;
		screenWidth = metrics.widthPixels;
		adapter = new NewsListAdapter(this, getContext());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(itemClickListener);
		// A transparent selector replaces the list's default pressed highlight.
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		setupListeners();

		if (stickyDateHeader)
			createDateDivider();
	}

	public static int getSourceType(NewsListView listview) {
		return listview.sourceType;
	}

	/**
	 * The pull header's text color follows night mode, read once when the view is built.
	 */
	private void setupListeners() {
		if (nightMode) {
			getLoadingLayoutProxy()
					.setHeaderTextColor(Color.rgb(172, 172, 172));
		} else {
			getLoadingLayoutProxy().setHeaderTextColor(Color.rgb(119, 119, 119));
		}
		setOnRefreshListener(new NewsRefreshListener(this));
		setOnScrollListener(new NewsListScrollListener(this));
	}

	private void createDateDivider() {
		// Inflated with this view as the parent for its layout params but not attached, because
		// dispatchDraw, onMeasure and onLayout handle it directly.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int height = 0;
		if (nightMode) {
			dateDividerView = inflater.inflate(
					R.layout.news_item_date_divider_night, this, false);
		} else {
			dateDividerView = inflater.inflate(R.layout.news_item_date_divider,
					this, false);
		}
		DateDividerViewHolder holder = new DateDividerViewHolder();
		holder.date = (TextView) dateDividerView.findViewById(R.id.date);
		holder.dateText = (TextView) dateDividerView.findViewById(R.id.dateText);
		this.dateDividerView.findViewById(R.id.middleDivider).setVisibility(View.VISIBLE);
		
		this.dateDividerView.findViewById(R.id.topDivider).setVisibility(
				View.GONE);
		// The layout params exist because a parent was given to inflate. The height is raised by
		// one pixel, so the layout is expected to give a fixed height.
		height = this.dateDividerView.getLayoutParams().height;
		this.dateDividerView.getLayoutParams().height = height + 1;
		this.dateDividerView.setTag(R.id.dateDivider, holder);
	}

	public static void refreshStickyHeader(NewsListView list) {
		list.updateStickyHeader();
	}

	public static int getScrollOffset(NewsListView list) {
		return list.scrollOffset;
	}

	private void clearPressedView() {
		if (this.pressedView != null) {
			this.pressedView.setVisibility(View.GONE);
			// The toggle icon was stored on the panel under R.id.btnToggle in bindItemView.
			ImageView toggleIcon = (ImageView) this.pressedView
					.getTag(R.id.btnToggle);
			if (toggleIcon != null)
				setFeedbackIcon(toggleIcon, true);
			this.pressedView = null;
		}
	}

	public static int getSelectedPosition(NewsListView list) {
		return list.selectedPosition;
	}

	/**
	 * Shows nothing without a status listener or for source types 13 and 15. Any exception, such
	 * as a missing data source, is ignored and no hint is shown.
	 */
	private void showNewsHint() {
		if (statusListener == null
				|| sourceType == 13
				|| sourceType == 15) {
			return;
		}

		try {
			// With no new items: nothing while paramsSet is true, otherwise a hot-list or search
			// message, or the general one if that hint is enabled in settings.
			if (this.dataSource.getNewCount() < 1) {
				if (this.paramsSet) {
					return;
				}

				if (sourceType == 4) {
					statusListener.showMessage(getContext().getString(R.string.hot_no_new_news));
					return;
				}

				if (searchMode) {
					statusListener.showMessage(getContext().getString(R.string.search_no_new_news));
					return;
				}
				if (AppSettings.isNoNewsHintEnabled()) {
					statusListener.showMessage(getContext().getString(R.string.no_new_news));
				}
			} else {
				// With new items, the joke message is chosen when the first item has displayType
				// 10; otherwise the hot or general message with the count.
				if ((this.dataSource.getNewsList().size() > 0)
						&& (this.dataSource.getNewsList().get(0).displayType == 10)) {
					statusListener.showMessage(getContext().getString(R.string.has_new_jokes,
							Integer.valueOf(this.dataSource.getNewCount())));
				} else {
					if (sourceType == 4) {
						statusListener.showMessage(getContext().getString(
								R.string.has_new_hot_news,
								Integer.valueOf(this.dataSource.getNewCount())));
					} else {
						statusListener.showMessage(getContext().getString(
								R.string.has_new_news,
								Integer.valueOf(this.dataSource.getNewCount())));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// Moves the floating date header so the next date row pushes it up.
	private void updateStickyHeader() {
		ListView lv = getRefreshableView();
		ListItem dateItem = null;
		int offset = 0;
		// Looks for the first visible date divider row (type 9) from the top; only that row is
		// used.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View view = lv.getChildAt(i);
			if (view == null) {
				continue;
			}
			Object tag = view.getTag();
			if (!(tag instanceof ListItem)) {
				continue;
			}
			ListItem item = (ListItem) tag;
			if (item == null || item.type != 9) {
				continue;
			}
			dateItem = item;
			int curTop = view.getTop();
			// A date row at or above the top means its day is current: the header shows that row's
			// date at offset 0.
			if (curTop <= 0) {
				offset = 0;
			} else {
				// A date row below the top pushes the header up by its overlap. Example:
				// headerHeight 40 and a row top of 25 give offset -15, while a top of 60 gives 0.
				// An unmoved row reuses the last offset.
				if (curTop - lastHeaderTop == 0) {
					offset = lastHeaderOffset;
				} else {
					offset = Math.min(curTop - headerHeight, 0);
				}
				if (dateDividerListener != null)
					dateDividerListener.onDateChanged(item.dateText);
				// The header keeps its content here: the listener gets the incoming date, and the
				// header text is then taken from the first child if it is a news row.
				dateItem = null;
			}
			// lastHeaderTop is updated only when a date row is visible.
			lastHeaderTop = curTop;
			break;
		}
		if (dateItem != null) {
			setDateDivider(dateItem.dateText, dateItem.dateLabel);
		} else if (items.size() > 0 && lv.getChildCount() > 0) {
			View v = lv.getChildAt(0);
			if (v != null) {
				Object  tagData = v.getTag();
				if (tagData instanceof ListItem
						&& ((ListItem) tagData).type == 0) {
					setDateDivider(((ListItem) tagData).dateText,
							((ListItem) tagData).dateLabel);
				}
			}
		}
		setHeaderOffset(offset);
	}



	public static boolean isImageLoadingPaused(NewsListView list) {
		return list.imageLoadingPaused;
	}

	/**
	 * Finds the last row whose news has the same docId and opens it as a joke scrolled to the
	 * comments; nothing opens if no row matches.
	 */
	private void onCommentClicked(NewsItem news) {
		if (news != null) {
			ListItem targetItem = null;
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ListItem listitem = (ListItem) iterator.next();
				if (!(listitem.data instanceof NewsItem)) {
					continue;
				}
				NewsItem newsitem = (NewsItem) listitem.data;
				if (!news.docId.equals(newsitem.docId)) {
					continue;
				}
				targetItem = listitem;
			}
			if (targetItem != null)
				openJoke(targetItem, true, false);
		}
	}

	/**
	 * A share request is sent, the home mask is shown, and the share screen slides up from the
	 * bottom with request code 119, so the result returns to the hosting activity.
	 */
	private void onShareClicked(NewsItem news) {
		Intent intent = new Intent(getContext(), ShareAppActivity.class);
		intent.putExtra("newsData", news);
		intent.putExtra("channelId", channelId);
		String uuid = UUID.randomUUID().toString();
		HipuApplication.getInstance().registerUuid(uuid);
		intent.putExtra("uuid", uuid);
		ShareRequest shareRequest = new ShareRequest(null);
		shareRequest.setParams(news.docId, channelId, "newsContentView",
				news.logMeta);
		shareRequest.execute();
		setMaskVisible(true);
		startActivityWithAnim(intent, R.anim.slide_in_from_bot, 0, 119);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setHeaderOffset(int offset) {
		// Skips all work when the offset has not changed since the last call.
		if ((this.lastHeaderOffset == Integer.MIN_VALUE)
				|| (this.lastHeaderOffset != offset)) {
			this.lastHeaderOffset = offset;
			// From API 11 the header is moved by translation; on older versions it is moved
			// through its top margin, which onLayout reads.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.dateDividerView.setTranslationY(this.lastHeaderOffset);
			} else {
				ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) this.dateDividerView
						.getLayoutParams());
				lp.topMargin = this.lastHeaderOffset;
				this.dateDividerView.setLayoutParams(lp);
			}

			// The header fades as it is pushed up. Example: offset -20 with a measured height of
			// 40 gives an alpha of 0.5.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				dateDividerView.setAlpha(1.0F + (float) offset
						/ dateDividerView.getMeasuredHeight());
			}
			// Only the header's cached area is redrawn.
			invalidate(0, 0, headerWidth, headerHeight);
		}
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Back from the reader: shows the row read ({@code AppState.lastReadIndex}) if this list opened
	 * the reader, and the reader's marks.
	 */
	public void showLastRead() {
		int index = AppState.getInstance().lastReadIndex;
		if (index >= 0) {
			AppState.getInstance().lastReadIndex = -1;
			if (readerOpen) {
				highlightPosition(index);
			}
		}
		// Cleared on every call, so a later return from a screen this list did not open highlights
		// nothing.
		readerOpen = false;
		refreshAdapter();
	}

	/**
	 * A dislikedIndex of 0 or more means the caller is coming back from a detail screen and the
	 * index is used as is. Otherwise one is added. The result is kept at 0 or more, and if it lies
	 * past the adapter's end it is moved back 2. The marked doc is removed only on return, and
	 * both markers are reset here either way.
	 */
	public void highlightPosition(int index) {
		// Example: with no disliked index, index 9 gives position 10; if the adapter has 10 rows,
		// that is past the end and becomes 8.
		if (AppState.getInstance().dislikedIndex >= 0) {
			this.selectedPosition = index;
		} else {
			this.selectedPosition = index + 1;
		}

		this.lastPosition = index;
		if (this.selectedPosition < 0) {
			this.selectedPosition = 0;
		}
		if (this.selectedPosition >= adapter.getCount()) {
			this.selectedPosition -= 2;
			if (this.selectedPosition < 0) {
				this.selectedPosition = 0;
			}
		}

		String markedId = HipuApplication.getInstance().lastDocId;
		if (AppState.getInstance().dislikedIndex >= 0 && markedId != null) {
			dataSource.removeDoc(markedId);
			adapter.notifyDataSetChanged();
		}
		HipuApplication.getInstance().lastDocId = null;
		AppState.getInstance().dislikedIndex = -1;
		ListView lv = getRefreshableView();
		int start = lv.getFirstVisiblePosition();
		int end = lv.getLastVisiblePosition();
		// Scrolls only when the target is at or beyond the visible edges. The runnable is posted,
		// so it runs after the current work on the UI thread.
		if (selectedPosition <= start || selectedPosition >= end)
			lv.post(new ScrollToPositionRunnable(this));
	}

	@Override
	public void onNewsListChanged(int status, boolean ifReset, int message) {
		// An empty list shows the loading text, which the reset branch below may replace.
		if (this.dataSource.getNewsList() == null
				|| this.dataSource.getNewsList().size() < 1) {
			if (this.loadingText != null) {
				this.loadingText.setText(R.string.list_loading);
			}
		}

		// Status 0 sends a broadcast that loading has stopped; the refresh header and status
		// listener are stopped for any status.
		if (status == 0) {
			Intent intent = new Intent(
					"com.wellatro.beauty.newslist_loading");
			intent.putExtra("loading", false);
			getContext().sendBroadcast(intent);
		}

		this.onRefreshComplete();
		if (statusListener != null) {
			statusListener.setLoading(false);
		}

		// A toast is shown only for status 0, no reset, and a positive message id other than the
		// network error text.
		if ((status == 0) && (ifReset == false) && (message > 0)
				&& (message != R.string.network_error)) {
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
		}

		if ((status == 0) && (sourceType == 0)) {
			dataSource.onMainChannelLoaded();
		}

		if (status == 0) {
			showNewsHint();
		}

		// On reset the list view is hidden while the adapter is told of the change, then shown
		// again. The footer text says finished or loading only when more than one item is present;
		// otherwise it is blank.
		if (ifReset && adapter != null) {
			getRefreshableView().setVisibility(View.GONE);
			if ((dataSource.getNewsList() != null)
					&& (dataSource.getNewsList().size() > 1)) {
				if (dataSource.isAllLoaded()) {
					if (loadingText != null) {
						loadingText.setText(R.string.list_load_finished);
					}
				} else {
					if (loadingText != null) {
						loadingText.setText(R.string.list_loading);
					}
				}
			} else if (loadingText != null) {
				loadingText.setText("");
			}

			adapter.notifyDataSetChanged();
			getRefreshableView().setVisibility(View.VISIBLE);
			// The sticky header is shown again only when rows exist.
			if (dateDividerView != null && items.size() > 0) {
				dateDividerView.setVisibility(View.VISIBLE);
			}
		}

		if (ifReset) {
			LinkedList newslist = dataSource.getNewsList();
			if (statusListener != null) {
				statusListener.setLoading(false);
				if (newslist == null || newslist.size() < 1) {
					statusListener.setEmpty(true);
				} else {
					statusListener.setEmpty(false);
				}
			}
		}
		// The data source is told the load has finished after every callback, whatever the status.
		dataSource.onLoadFinished();
	}

	public void addRequest(ApiRequest req) {
		requests.add(new WeakReference(req));
	}

	/**
	 * appendPos false jumps to the top first. The refresh animation starts only when no refresh is
	 * running and the data source accepts the refresh.
	 */
	public void refreshList(boolean appendPos) {
		if (!appendPos) {
			getRefreshableView().setSelection(0);
		}
		if ((dataSource != null)
				&& (isRefreshing() == false)
				&& (dataSource.refresh(
						0, NewsDataSource.DEFAULT_REFRESH,
						appendPos))) {
			setRefreshing();
		}
	}

	/**
	 * Requests already collected are skipped. The list of references is not cleared, and the
	 * popups are closed.
	 */
	public void destroy() {

		Iterator iterator = requests.iterator();
		while (iterator.hasNext()) {
			Reference ref = (Reference) iterator.next();
			ApiRequest req = (ApiRequest) ref.get();
			if (req != null) {
				req.setListener(null);
			}
		}
		destroyed = true;
		dismissPopups();
	}

	public void removeRequest(ApiRequest request) {
		for (int i = 0; i < requests.size(); i++) {
			Reference ref = (Reference) requests.get(i);
			if (ref.get() != null && ((ApiRequest) ref.get()).hashCode() == request.hashCode()) {
				requests.remove(i);
			}
		}
	}

	/**
	 * Each popup is dismissed and its field set to null, so calling this again does nothing.
	 */
	public void dismissPopups() {
		if (primaryPopup != null) {
			primaryPopup.dismiss();
			primaryPopup = null;
		}
		if (secondaryPopup != null) {
			secondaryPopup.dismiss();
			secondaryPopup = null;
		}
	}

	public boolean isStickyDateHeader() {
		return stickyDateHeader;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the children so it sits on top of the list, at its own layout
		// position.
		super.dispatchDraw(canvas);
		if (this.dateDividerView != null
				&& this.dateDividerView.getVisibility() != View.GONE) {
			drawChild(canvas, this.dateDividerView, 0);
		}
	}

	public int getCurrentCount() {
		if (dataSource != null && dataSource.getNewsList() != null) {
			return this.dataSource.getNewsList().size();
		}
		return 0;
	}

	public LinkedList getNewsList() {
		return (this.dataSource != null) ? this.dataSource.getNewsList() : null;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Search mode turns off pull-to-refresh from the top.
		if (searchMode) {
			return false;
		} else {
			return super.isReadyForPullStart();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (dataSource != null) {
			dataSource.onAttach();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Popups are closed and the list marked destroyed before the data source is detached.
		dismissPopups();
		destroyed = true;
		if (dataSource != null) {
			dataSource.onDetach();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	
		// The header is laid out at its top margin with its measured size; that margin carries the
		// offset below API 11.
		if (dateDividerView != null) {
			int top = ((ViewGroup.MarginLayoutParams) dateDividerView
					.getLayoutParams()).topMargin;
			dateDividerView.layout(0, top,
					this.dateDividerView.getMeasuredWidth(),
					top + this.dateDividerView.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Measured after super so getMeasuredWidth already holds this view's width, which the
		// header uses exactly.
		if (dateDividerView != null)
			measureHeader(dateDividerView);
	}

	@Override
	protected void onRefreshing(boolean b) {
		super.onRefreshing(b);
		if (dateDividerView != null)
			dateDividerView.setVisibility(View.GONE);
	}

	@Override
	protected void onReleaseToRefresh() {
		super.onReleaseToRefresh();
		if (dateDividerView != null)
			dateDividerView.setVisibility(View.GONE);
	}

	@Override
	protected void onReset() {
		super.onReset();
		if (dateDividerView != null)
			dateDividerView.setVisibility(View.VISIBLE);
	}

	public void setDateDividerChangeListener(DateDividerListener dateChangeListener) {
		this.dateDividerListener = dateChangeListener;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.favoriteMode = isFavorite;
	}

	/**
	 * params must not be null, because its strings are read directly. The first call builds the
	 * view, and every call clears imageLoadingPaused. The old data source is detached and unbound
	 * before the new one is created, so its callbacks stop reaching this list.
	 */
	public void setParams(int sourceType, Bundle params) {
		this.imageLoadingPaused = false;
		if (params != null) {
			this.showRoleTip = params.getBoolean("showRoleTip", false);
		}
		// paramsSet stays true until the user pulls, so the first load shows no "nothing new".
		paramsSet = true;
		if (adapter == null) {
			initView();
		}

		// Source type 9 keeps the library's default labels; other types replace the pull, release
		// and refreshing labels of the start header.
		if (sourceType != 9) {
			LoadingLayoutProxy loadingLayoutProxy = (LoadingLayoutProxy) getLoadingLayoutProxy(
					true, false);
		   loadingLayoutProxy.setReleaseLabel("释放后推荐新内容");
		   loadingLayoutProxy.setRefreshingLabel("正在努力计算中...");
		   loadingLayoutProxy.setPullLabel("下拉推荐新内容");
		}

		if (loadingText != null) {
			loadingText.setText(R.string.list_loading);
		}
		// The old data source is detached and dropped before the adapter is notified, so the
		// adapter sees no source while the new one is made.
		if (dataSource != null) {
			dataSource.onDetach();
			dataSource.setListener(null);
		}
		dataSource = null;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		this.sourceType = sourceType;
		this.params = params;
		this.channelId = params.getString("channelid");
		this.keywords = params.getString("keywords");
		this.wordId = params.getString("wordId");
		this.sourceName = params.getString("sourcename");
		this.channelName = params.getString("channelname");
		// channelName falls back first to sourcename and then to keywords when the params give
		// none.
		if ((this.channelName == null) && (this.sourceName != null)) {
			this.channelName = this.sourceName;
		}
		if ((this.channelName == null) && (this.keywords != null)) {
			this.channelName = this.keywords;
		}

		dataSource = DataSourceFactory.create(sourceType, params);
		// When the factory returns nothing, the list keeps the new sourceType and params but has
		// no data source, and the method returns.
		if (dataSource == null) {
			AppLogger.log(TAG,
					"get correct data source failed. Close News ListView.");
			return;
		}
		dataSource.bind(this, null);
		// The status listener's loading state follows whether the new source is already loading.
		if (dataSource.isLoading()) {
			if (statusListener != null) {
				statusListener.setLoading(true);
			}
		} else if (statusListener != null) {
			statusListener.setLoading(false);
		}
		// Source type 15 turns refresh off. This method never sets canRefresh back to true for
		// other types.
		if (sourceType == 15) {
			canRefresh = false;
		}
	}

	public void setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
	}

	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

}
