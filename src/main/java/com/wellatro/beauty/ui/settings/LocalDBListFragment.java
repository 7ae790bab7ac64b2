/*
 * Shows the favourites kept in the local database as a pull-to-refresh list with a search box, for
 * one channel type at a time, 1 or 10. createAdapter builds a cursor adapter for the current type
 * and keyword. Toggling the type rebuilds the adapter, while setKeyword updates the existing one.
 * updateViews redraws the toggle, manage and delete controls and the host's empty hint from the
 * adapter. startSync runs a NewsSyncTask on a new thread that is given the fragment's Handler.
 * Manage mode lets rows be ticked, and the delete bar asks for confirmation before the adapter
 * deletes them.
 */
package com.wellatro.beauty.ui.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatro.beauty.R;

import unnamed.AccountManager;
import unnamed.AdapterDataObserver;
import unnamed.Analytics;
import unnamed.ArticleActionListener;
import unnamed.ArticleItem;
import unnamed.BaseFragment;
import unnamed.ClearSearchClickListener;
import unnamed.CursorListAdapter;
import unnamed.DialogButtonListener;
import unnamed.DialogCancelListener;
import unnamed.EditModeClickListener;
import unnamed.EmptyHintCallback;
import unnamed.FavoriteCursorAdapter;
import unnamed.FavoriteSearchClickListener;
import unnamed.FilterCompleteListener;
import unnamed.ListItemClickListener;
import unnamed.ManageClickListener;
import unnamed.NewsCursorAdapter;
import unnamed.NewsCursorHelper;
import unnamed.NewsSyncTask;
import unnamed.OpenNewsCallback;
import unnamed.PullRefreshListener;
import unnamed.RefreshListener;
import unnamed.ScrollStateListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchSubmitClickListener;
import unnamed.FavoriteSearchTextWatcher;
import unnamed.ToggleClickListener;

/**
 * The favourites stored on the phone, news (channel type 1) or jokes (10): a search box, pull to
 * sync with the server, and a manage mode that deletes the ticked rows.
 */
public class LocalDBListFragment extends BaseFragment {

    /** Hears the end of a sync. */
    public interface SyncListener {
        void onSyncFinished();

        void onSyncCancelled();
    }

    /**
     * Set from outside and handed out by getSyncListener. This class never calls it.
     */
    public SyncListener syncListener;
    /**
     * Set by the host activity. updateViews calls it only when the list is empty and skips it
     * while it is null.
     */
    public EmptyHintCallback emptyHintCallback;
    /**
     * 1 means news and 10 means jokes. onToggleClick switches between exactly these two values.
     */
    private int channelType = 1;
    /**
     * Null until setKeyword is called. The same value goes to the adapter and into the query of
     * each new adapter.
     */
    private String keyword;
    private boolean editMode;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that built it.
     * startSync hands it to the sync thread.
     */
    private final Handler handler = new Handler();
    /**
     * Built once and handed out by getFilterListener, so every caller gets the same listener.
     */
    private final Filter.FilterListener filterListener = new FilterCompleteListener(this);
    private CursorListAdapter adapter;
    private PullToRefreshListView pullListView;
    private EditText searchEdit;
    private View clearButton;
    private View progressView;
    private View deleteBar;
    private ImageView deleteIcon;
    private TextView deleteCountView;
    private Button toggleButton;
    private Button manageButton;
    /**
     * Confirmation dialog built by onEditModeClick and shared with its button handlers, the cancel
     * listener and dismissDialog.
     */
    private AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.local_db_list, container, false);
        pullListView = (PullToRefreshListView) root.findViewById(R.id.listview);
        progressView = root.findViewById(R.id.progress);
        deleteBar = root.findViewById(R.id.btn_delete);
        deleteIcon = (ImageView) root.findViewById(R.id.imgEmpty);
        deleteCountView = (TextView) root.findViewById(R.id.picked_count);
        toggleButton = (Button) root.findViewById(R.id.btnToggle);
        manageButton = (Button) root.findViewById(R.id.btn_edit);
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        manageButton.setOnClickListener(new ManageClickListener(this));
        deleteBar.setOnClickListener(new EditModeClickListener(this));
        // Item clicks go to the inner ListView, while scroll and refresh listeners are set on the
        // pull-to-refresh wrapper.
        ListView list = pullListView.getRefreshableView();
        searchEdit = (EditText) root.findViewById(R.id.search_edit);
        clearButton = root.findViewById(R.id.btn_done);
        searchEdit.addTextChangedListener(new FavoriteSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnClickListener(new FavoriteSearchClickListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        root.findViewById(R.id.btn_search).setOnClickListener(new SearchSubmitClickListener(this));
        list.setOnItemClickListener(new ListItemClickListener(this));
        pullListView.setOnScrollListener(new ScrollStateListener(this));
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        // The adapter is built last because createAdapter sets it on pullListView's inner list.
        createAdapter();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateViews needs the host to be a FavoriteSearchActivity, since it casts getActivity()
        // and shows that activity's empty hint view.
        updateViews();
    }

    private void createAdapter() {
        // Type 10 gets the joke adapter over a query for type 10. Any other type gets the news
        // adapter over a query for type 1.
        adapter = channelType == 10
                ? new FavoriteCursorAdapter(getActivity(), NewsCursorHelper.query(keyword, 10))
                : new NewsCursorAdapter(getActivity(), NewsCursorHelper.query(keyword, 1));
        adapter.setKeyword(keyword);
        adapter.itemListener = new ArticleActionListener(this);
        // Registered on every new adapter, because each toggle replaces the adapter.
        adapter.registerDataSetObserver(new AdapterDataObserver(this));
        pullListView.getRefreshableView().setAdapter(adapter);
    }

    /** Whether a sync is running. */
    public boolean isRunning() {
        // Running is read from the pull list's refreshing state, not from a separate flag.
        return pullListView.isRefreshing();
    }

    /** Shows the mode, the ticked count and, for an empty list, the hint. */
    public void updateViews() {
        toggleButton.setText(channelType == 10 ? R.string.favorite_jokes : R.string.favorite_news);
        manageButton.setText(editMode ? R.string.favorite_done : R.string.favorite_manage);
        deleteBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The ticked count drives the delete icon and label. With 3 ticked it shows the active
        // icon and "(3)"; with none it shows the disabled icon and an empty label.
        int selected = adapter.getSelectedCount();
        deleteIcon.setImageResource(selected > 0 ? R.drawable.favorite_delete_icon : R.drawable.favorite_delete_disabled_icon);
        deleteCountView.setText(selected > 0 ? "(" + selected + ")" : "");
        // The empty hint follows the adapter's row count, so it also shows when a search matches
        // nothing.
        boolean empty = adapter.getCount() == 0;
        FavoriteSearchActivity.getEmptyHintView((FavoriteSearchActivity) getActivity())
                .setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty && emptyHintCallback != null) {
            emptyHintCallback.updateEmptyHint();
        }
    }

    public static void onDataChanged(LocalDBListFragment f) {
        f.updateViews();
    }

    /** Opens the article (at its comments) once the account is ready. */
    public static void openArticle(LocalDBListFragment f, ArticleItem item, int position, boolean toComment) {
        // toComment is set on the callback before openNews is called, so the callback carries it
        // when it runs.
        OpenNewsCallback callback = new OpenNewsCallback(f, item, position);
        callback.toComment = toComment;
        AccountManager.getInstance().openNews(callback);
    }

    public static void onShareStarted(LocalDBListFragment f) {
        Analytics.logEvent("favorite_share");
    }

    public static EditText getSearchEdit(LocalDBListFragment f) {
        return f.searchEdit;
    }

    public static View getClearButton(LocalDBListFragment f) {
        return f.clearButton;
    }

    public static void showLoading(LocalDBListFragment f) {
        f.progressView.setVisibility(View.VISIBLE);
    }

    public static void hideLoading(LocalDBListFragment f) {
        f.progressView.setVisibility(View.GONE);
    }

    public static void dismissDialog(LocalDBListFragment f) {
        f.dialog.dismiss();
    }

    public static View getProgressView(LocalDBListFragment f) {
        return f.progressView;
    }

    public static void releaseProgressView(LocalDBListFragment f) {
        hideLoading(f);
    }

    /** Manage: ticks rows instead of opening them; pressed again, leaves that mode. */
    public static void onManageClick(LocalDBListFragment f) {
        // Flips the mode and passes it to the adapter. The buttons and delete bar follow the next
        // time updateViews runs.
        f.editMode = !f.editMode;
        f.adapter.setEditMode(f.editMode);
    }

    /** The delete button: asks before deleting the ticked rows. */
    public static void onEditModeClick(final LocalDBListFragment f) {
        // With nothing ticked the button does nothing and no dialog opens.
        if (f.adapter.getSelectedCount() == 0) {
            return;
        }
        final DialogButtonListener listener = new DialogButtonListener(f);
        // The dialog is stored in the field before show, so its handlers, the cancel listener and
        // dismissDialog all reach the same instance.
        f.dialog = new AlertDialog.Builder(f.getActivity()).setMessage(R.string.favorite_delete_confirm)
                .setNegativeButton(R.string.comment_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onLeftButton(f.dialog);
                    }
                })
                .setPositiveButton(R.string.comment_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Confirming deletes the ticked rows, hides the loading view and flips
                        // manage mode through onManageClick. Since updateViews shows the delete
                        // bar only in manage mode, this normally leaves that mode.
                        listener.onRightButton(f.dialog);
                        f.adapter.deleteSelected();
                        hideLoading(f);
                        onManageClick(f);
                    }
                }).create();
        f.dialog.setOnCancelListener(new DialogCancelListener(f));
        f.dialog.show();
    }

    /** Switches between the news and the jokes. */
    public static void onToggleClick(LocalDBListFragment f) {
        // 1 becomes 10 and 10 becomes 1. Manage mode is dropped, a new adapter is built for the
        // new type with the current keyword, and the controls are redrawn.
        f.channelType = f.channelType == 10 ? 1 : 10;
        f.editMode = false;
        f.createAdapter();
        f.updateViews();
    }

    public static CursorListAdapter getAdapter(LocalDBListFragment f) {
        return f.adapter;
    }

    public static boolean isEditMode(LocalDBListFragment f) {
        return f.editMode;
    }

    public static ImageView getDeleteIcon(LocalDBListFragment f) {
        return f.deleteIcon;
    }

    public static TextView getDeleteCountView(LocalDBListFragment f) {
        return f.deleteCountView;
    }

    public static int getChannelType(LocalDBListFragment f) {
        return f.channelType;
    }

    public static void startSync(LocalDBListFragment f) {
        // Each call starts a new thread. The task gets the Handler, a RefreshListener and the
        // channel type as it is now, so a later toggle does not change the type that sync already
        // received.
        new Thread(new NewsSyncTask(f.handler, new RefreshListener(f), f.channelType)).start();
    }

    public static SyncListener getSyncListener(LocalDBListFragment f) {
        return f.syncListener;
    }

    public static Handler getHandler(LocalDBListFragment f) {
        return f.handler;
    }

    public static PullToRefreshListView getPullListView(LocalDBListFragment f) {
        return f.pullListView;
    }

    public static void reloadList(LocalDBListFragment f) {
        f.adapter.reload();
    }

    public static void hideSearchKeyboard(LocalDBListFragment f) {
        // The search box's window token tells the input method which keyboard to hide.
        InputMethodManager imm = (InputMethodManager) f.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(f.searchEdit.getWindowToken(), 0);
    }

    public static void setKeyword(LocalDBListFragment f, String keyword) {
        // Both the field and the current adapter get the keyword, so an adapter built later by
        // onToggleClick uses it too.
        f.keyword = keyword;
        f.adapter.setKeyword(keyword);
    }

    public static Filter.FilterListener getFilterListener(LocalDBListFragment f) {
        return f.filterListener;
    }
}
