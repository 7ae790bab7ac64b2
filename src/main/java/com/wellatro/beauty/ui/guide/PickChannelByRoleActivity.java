/*
 * Runs role-based channel picking. onCreate wires the buttons, the role list and a fling gesture,
 * shows a loading dialog and sends the role request, whose callback is built from this activity.
 * The static methods are the entry points for that callback and the many listeners. setRoles
 * stores the roles, prepareChannelPages keeps the usable ones, startSelection builds the first
 * page, and showPage animates to another. Picks live on the ChannelInfo objects as their selected
 * flags, so updateSelectionState and save both walk every page to count or collect them.
 */
package com.wellatro.beauty.ui.guide;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackActionListener;
import unnamed.ChannelGridAdapter;
import unnamed.ChannelInfo;
import unnamed.ChannelItemClickListener;
import unnamed.ChannelPageAnimationListener;
import unnamed.ChannelPageEntry;
import unnamed.RoleRequest;
import unnamed.ChannelSubscriptionManager;
import unnamed.ChannelSwitchAnimationListener;
import unnamed.ConfirmDialogButtonListener;
import unnamed.ExitDialogListener;
import unnamed.HideChannelListClickListener;
import unnamed.HideOnAnimationEnd;
import unnamed.HideOverlayAnimationListener;
import unnamed.HideViewAnimationListener;
import unnamed.NextPageAnimationListener;
import unnamed.RoleRequestCallback;
import unnamed.RoleSaveCallback;
import unnamed.RoleSwipeListener;
import unnamed.ShowChannelListClickListener;
import unnamed.ShowChannelListTask;

/**
 * Onboarding: the user picks channels over the pages of the roles from the server (at most 7
 * pages of at most 8 cells); the role list jumps to a page; done subscribes to the picks.
 */
public class PickChannelByRoleActivity extends HipuBaseActivity {

    /**
     * Everything the server returned, including roles without channels; channelPages is the
     * filtered list the screen actually uses.
     */
    private List<ChannelPageEntry> roles;
    /**
     * Final and cleared in place by prepareChannelPages, so getChannelPages always hands out this
     * same list object.
     */
    private final List<ChannelPageEntry> channelPages = new ArrayList<ChannelPageEntry>();
    /**
     * Index into channelPages of the page shown or being animated to, since showPage sets it
     * before its animations start.
     */
    private int currentPageIndex;
    /**
     * While true, showPage ignores every request, so taps made during a fade are dropped; only
     * setAnimating changes it.
     */
    private boolean animating;
    private ViewGroup container;
    private View channelPageView;
    private GridView channelGrid;
    private TextView pageIndicator;
    /**
     * Can be replaced through setSwitchImage, so it may point to an image created in showPage
     * rather than the one from the layout.
     */
    private ImageView switchImage;
    private ImageView overlayImage;
    private ListView roleList;
    private View doneButton;
    private ProgressDialog progress;
    private ChannelItemClickListener itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_channel_by_role_layout);
        container = (ViewGroup) findViewById(R.id.role_container);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        overlayImage = (ImageView) findViewById(R.id.role_overlay);
        switchImage = (ImageView) findViewById(R.id.role_switch);
        roleList = (ListView) findViewById(R.id.role_list);
        doneButton = findViewById(R.id.btn_done);
        itemClickListener = new ChannelItemClickListener(this);
        findViewById(R.id.btn_show_list).setOnClickListener(new ShowChannelListClickListener(this));
        findViewById(R.id.btn_hide_list).setOnClickListener(new HideChannelListClickListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next wraps to the first page: with 5 pages, index 4 gives (4 + 1) % 5 = 0.
                showPage((currentPageIndex + 1) % channelPages.size());
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        roleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a role both closes the list and jumps to that role's page. The position
                // matches a page index because startSelection builds the list from channelPages in
                // order.
                setChannelListVisible(PickChannelByRoleActivity.this, false);
                showPage(position);
            }
        });
        final BackActionListener swipeListener = new RoleSwipeListener(this);
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityX > 0) {
                    swipeListener.onBack();
                } else {
                    swipeListener.onTitleMiddleClick();
                }
                return true;
            }
        });
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

        // Kept in the field so dismissProgress can close it later.
        progress = ProgressDialog.show(this, null, getString(R.string.select_role_loading));
        RoleRequest request = new RoleRequest(new RoleRequestCallback(this));
        addRequest(request);
        request.execute();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: it asks first, and the exit listener handles the answer.
        ConfirmDialogButtonListener.show(this, getString(R.string.select_role_exit),
            getString(R.string.select_role_give_up), getString(R.string.select_role_continue),
            new ExitDialogListener(this));
    }

    private void save() {
        // Collects every selected channel across all pages, in page order and then cell order.
        List<ChannelInfo> picked = new ArrayList<ChannelInfo>();
        for (ChannelPageEntry page : channelPages) {
            for (ChannelInfo channel : page.channels) {
                if (channel.selected) {
                    picked.add(channel);
                }
            }
        }
        progress = ProgressDialog.show(this, null, getString(R.string.select_role_saving));
        // All picks go in one call. The new dialog takes over the field, so dismissProgress closes
        // this one rather than the loading dialog.
        ChannelSubscriptionManager.getInstance().subscribe("selectRole", new RoleSaveCallback(this),
            picked.toArray(new ChannelInfo[picked.size()]));
    }

    /** Animates to another page: the page and the role image fade in, the switch image follows. */
    private void showPage(int index) {
        // A running animation or a tap on the current page both do nothing. The flag is set right
        // after this check, so a quick second tap cannot start another switch.
        if (animating || index == currentPageIndex) {
            return;
        }
        setAnimating(this, true);
        // Set before the animations start, so the listeners and getCurrentPageIndex already see
        // the target page.
        currentPageIndex = index;
        // The new page is added on top of the old one and fades in over 300 ms. Its listener
        // receives both the old channelPageView and the new page.
        View page = getLayoutInflater().inflate(R.layout.role_channel_page, container, false);
        container.addView(page);
        Animation pageIn = new AlphaAnimation(0f, 1f);
        pageIn.setDuration(300);
        pageIn.setAnimationListener(new ChannelPageAnimationListener(this, channelPageView, page));
        page.startAnimation(pageIn);

        // A fresh overlay image fades in at the same time, with its own listener.
        ImageView overlay = new ImageView(this);
        overlay.setImageResource(R.drawable.role_overlay);
        container.addView(overlay);
        Animation overlayIn = new AlphaAnimation(0f, 1f);
        overlayIn.setDuration(300);
        overlayIn.setAnimationListener(new NextPageAnimationListener(this, overlay));
        overlay.startAnimation(overlayIn);

        Animation switchOut = new AlphaAnimation(1f, 0f);
        switchOut.setDuration(300);
        // Only the last page takes this branch: with 4 pages, only index 3 does.
        if (index == channelPages.size() - 1) {
            // no next page: the switch image goes
            switchOut.setAnimationListener(new HideOnAnimationEnd(this));
        } else {
            ImageView next = new ImageView(this);
            next.setImageResource(R.drawable.role_switch);
            container.addView(next);
            // Otherwise a new switch image is added, and the listener of the fading image receives
            // it.
            switchOut.setAnimationListener(new ChannelSwitchAnimationListener(this, next));
        }
        switchImage.startAnimation(switchOut);
    }

    /** Counts the picks over all pages; done is possible with at least one. */
    public void updateSelectionState() {
        int count = 0;
        for (ChannelPageEntry page : channelPages) {
            for (ChannelInfo channel : page.channels) {
                if (channel.selected) {
                    count++;
                }
            }
        }
        // Done is enabled only with at least one pick; with zero selected it stays disabled.
        doneButton.setEnabled(count > 0);
    }

    public static void bindChannelPage(PickChannelByRoleActivity a, View pageView, ChannelPageEntry entry) {
        ((TextView) pageView.findViewById(R.id.role_name)).setText(entry.role);
        GridView grid = (GridView) pageView.findViewById(R.id.gv_channel_selecting);
        // The adapter gets the entry's own channel list, so its ChannelInfo objects are the same
        // ones that save and updateSelectionState read.
        grid.setAdapter(new ChannelGridAdapter(a, entry.channels, R.drawable.channel_cell_bg));
    }

    public static View getChannelPageView(PickChannelByRoleActivity a) {
        return a.channelPageView;
    }

    public static void setChannelPageView(PickChannelByRoleActivity a, View view) {
        a.channelPageView = view;
    }

    public static List getChannelPages(PickChannelByRoleActivity a) {
        return a.channelPages;
    }

    public static int getCurrentPageIndex(PickChannelByRoleActivity a) {
        return a.currentPageIndex;
    }

    public static void setAnimating(PickChannelByRoleActivity a, boolean animating) {
        a.animating = animating;
    }

    public static ViewGroup getContainer(PickChannelByRoleActivity a) {
        return a.container;
    }

    public static GridView getChannelGrid(PickChannelByRoleActivity a) {
        return a.channelGrid;
    }

    public static void setChannelGrid(PickChannelByRoleActivity a, GridView grid) {
        a.channelGrid = grid;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(PickChannelByRoleActivity a) {
        return a.itemClickListener;
    }

    public static TextView getPageIndicator(PickChannelByRoleActivity a) {
        return a.pageIndicator;
    }

    public static ImageView getSwitchImage(PickChannelByRoleActivity a) {
        return a.switchImage;
    }

    public static void setSwitchImage(PickChannelByRoleActivity a, ImageView image) {
        a.switchImage = image;
    }

    public static ImageView getOverlayImage(PickChannelByRoleActivity a) {
        return a.overlayImage;
    }

    public static void setOverlayImage(PickChannelByRoleActivity a, ImageView image) {
        a.overlayImage = image;
    }

    /** The role list: shown at once, hidden by fading out; the role image gives way to it. */
    public static void setChannelListVisible(PickChannelByRoleActivity a, boolean visible) {
        // One 200 ms fade serves both directions: showing fades the overlay image out, and hiding
        // fades the list out.
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        // Showing makes the list visible at once; only the overlay fades.
        if (visible) {
            a.roleList.setVisibility(View.VISIBLE);
            fade.setAnimationListener(new HideOverlayAnimationListener(a));
            a.overlayImage.startAnimation(fade);
        } else if (a.roleList.getVisibility() == View.VISIBLE) {
            // The overlay returns at once beneath the fading list.
            a.overlayImage.setVisibility(View.VISIBLE);
            fade.setAnimationListener(new HideViewAnimationListener(a, a.roleList));
            a.roleList.startAnimation(fade);
        }
    }

    public static void setRoles(PickChannelByRoleActivity a, List<ChannelPageEntry> roles) {
        a.roles = roles;
    }

    /** One page per role with channels, at most 7; false when there is none. */
    public static boolean prepareChannelPages(PickChannelByRoleActivity a) {
        // Cleared first, so a second call rebuilds the pages instead of appending to them.
        a.channelPages.clear();
        if (a.roles != null) {
            for (ChannelPageEntry role : a.roles) {
                // Roles with a null or empty channel list are skipped, and no eighth page is
                // added. For example, ten roles with two empty ones give the first seven of the
                // other eight.
                if (role.channels != null && !role.channels.isEmpty() && a.channelPages.size() < 7) {
                    a.channelPages.add(role);
                }
            }
        }
        // False when no role is usable, including when roles is null.
        return !a.channelPages.isEmpty();
    }

    /** Shows the first page and, a moment later, the role list. */
    public static void startSelection(PickChannelByRoleActivity a) {
        List<String> names = new ArrayList<String>();
        for (ChannelPageEntry page : a.channelPages) {
            // The names follow channelPages in order, so a list position is also a page index for
            // showPage.
            names.add(page.role);
        }
        a.roleList.setAdapter(new ArrayAdapter<String>(a, R.layout.channel_picked_item, R.id.channel_name, names));
        a.currentPageIndex = 0;
        View page = a.getLayoutInflater().inflate(R.layout.role_channel_page, a.container, false);
        // Index 0 puts the page beneath the images already in the container.
        a.container.addView(page, 0);
        setChannelPageView(a, page);
        setChannelGrid(a, (GridView) page.findViewById(R.id.gv_channel_selecting));
        // The grid is stored with its click listener attached, so it can be reached later through
        // getChannelGrid.
        a.channelGrid.setOnItemClickListener(a.itemClickListener);
        bindChannelPage(a, page, a.channelPages.get(0));
        a.pageIndicator.setText("1/7");
        a.updateSelectionState();
        // The role list appears 500 ms after the first page.
        a.container.postDelayed(new ShowChannelListTask(a), 500);
    }

    public static void dismissProgress(PickChannelByRoleActivity a) {
        // Null until a dialog has been shown. Each show replaces the field, so only the most
        // recent dialog is dismissed here.
        if (a.progress != null) {
            a.progress.dismiss();
        }
    }
}
