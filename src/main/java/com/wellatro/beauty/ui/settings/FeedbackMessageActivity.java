/*
 * Runs the feedback conversation screen. Messages from FeedbackMessageStore fill the list, and the
 * user can type text, attach one image picked from the gallery, or open the FAQ. sendText fires a
 * text request, an image request or both. Replies are polled for from onResume until onPause. The
 * picked image lives in selectedBitmap and is mirrored on the image button by setSelectedBitmap,
 * while sendingImage keeps a second image send from starting before onImageSendFinished runs.
 * Static helpers that take an instance expose its views and actions to code outside this class.
 */
package com.wellatro.beauty.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BackActionListener;
import unnamed.FeedbackBackListener;
import unnamed.FeedbackFaqClickListener;
import unnamed.FeedbackListTouchListener;
import unnamed.FeedbackMessageAdapter;
import unnamed.FeedbackMessageStore;
import unnamed.FeedbackNotifier;
import unnamed.FeedbackPollListener;
import unnamed.FeedbackScrollListener;
import unnamed.FeedbackSelectImageClickListener;
import unnamed.FeedbackSendCallback;
import unnamed.FeedbackSendClickListener;
import unnamed.FeedbackTextSendCallback;
import unnamed.ImageMessageRequest;
import unnamed.ImagePreviewHandler;
import unnamed.TextMessageRequest;

/**
 * Feedback chat with the service: the stored messages, a text box, an image to attach, the FAQ.
 * While it shows, new replies are polled for.
 */
public class FeedbackMessageActivity extends HipuBaseActivity {

    /**
     * Request code that ties the gallery pick started by selectImage to the result handled in
     * onActivityResult.
     */
    static final int REQUEST_PICK_IMAGE = 1;

    ListView listView;
    FeedbackMessageAdapter adapter;
    EditText inputEdit;
    ImageView imageButton;
    View deleteImageButton;
    /**
     * Image waiting to be sent. Null means none, and the image button then shows its add icon.
     */
    Bitmap selectedBitmap;
    /**
     * True from the start of an image send until onImageSendFinished clears it. sendText skips the
     * image while it is set.
     */
    boolean sendingImage;
    /**
     * Image preview popup currently shown, if any. dismissPreview closes it and clears this field.
     */
    PopupWindow previewWindow;

    public static void open(Context context) {
        context.startActivity(new Intent(context, FeedbackMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_message_layout);
        listView = (ListView) findViewById(R.id.lv_feedback);
        inputEdit = (EditText) findViewById(R.id.et_input);
        imageButton = (ImageView) findViewById(R.id.iv_add_image);
        deleteImageButton = findViewById(R.id.btn_delete_image);

        final BackActionListener backListener = new FeedbackBackListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onBack();
            }
        });
        findViewById(R.id.btn_faq).setOnClickListener(new FeedbackFaqClickListener(this));
        findViewById(R.id.btn_send).setOnClickListener(new FeedbackSendClickListener(this));
        imageButton.setOnClickListener(new FeedbackSelectImageClickListener(this));
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the attachment drops the bitmap and restores the add-image button.
                setSelectedBitmap(FeedbackMessageActivity.this, null);
            }
        });
        listView.setOnScrollListener(new FeedbackScrollListener(this));
        inputEdit.setOnTouchListener(new FeedbackListTouchListener(this));

        adapter = new FeedbackMessageAdapter(this, FeedbackMessageStore.query());
        adapter.setImageCallback(new ImagePreviewHandler(this));
        listView.setAdapter(adapter);
        // Selects the last row so the list opens at its end. For example, with 5 messages row 4 is
        // selected.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts each time the screen comes to the front and is stopped in onPause, so
        // polling runs only while the screen is in front.
        FeedbackNotifier.getInstance().startPolling(new FeedbackPollListener(this));
    }

    @Override
    protected void onPause() {
        // Polling stops before super.onPause. Any open preview popup is closed so it does not stay
        // up while the screen is paused.
        FeedbackNotifier.getInstance().stopPolling();
        dismissPreview(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The adapter's cursor is replaced by null before the activity is destroyed.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for REQUEST_PICK_IMAGE that carries a content Uri is handled. A
        // cancelled pick leaves the current image as it is.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // The stream is closed in finally even if decoding throws. If decodeStream yields
            // null, the selection is reset just as for no image.
            try {
                setSelectedBitmap(this, BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // If the Uri cannot be opened or read, the selection is cleared instead of keeping an
            // earlier image.
            setSelectedBitmap(this, null);
        }
    }

    public void onBack(View view) {
        finish();
    }

    public static ListView getListView(FeedbackMessageActivity a) {
        return a.listView;
    }

    public static FeedbackMessageAdapter getAdapter(FeedbackMessageActivity a) {
        return a.adapter;
    }

    public static EditText getInputEdit(FeedbackMessageActivity a) {
        return a.inputEdit;
    }

    public static ImageView getImageButton(FeedbackMessageActivity a) {
        return a.imageButton;
    }

    public static View getDeleteImageButton(FeedbackMessageActivity a) {
        return a.deleteImageButton;
    }

    /** The picked image, shown in the image button; null puts the button back. */
    public static void setSelectedBitmap(FeedbackMessageActivity a, Bitmap bitmap) {
        a.selectedBitmap = bitmap;
        if (bitmap != null) {
            a.imageButton.setImageBitmap(bitmap);
            // CENTER_CROP fills the button with the photo. The add icon goes back to CENTER_INSIDE
            // so it is not cropped.
            a.imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The delete button is visible exactly while a bitmap is set.
            a.deleteImageButton.setVisibility(View.VISIBLE);
        } else {
            a.imageButton.setImageResource(R.drawable.feedback_add_image);
            a.imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            a.deleteImageButton.setVisibility(View.GONE);
        }
    }

    public static void onImageSendFinished(FeedbackMessageActivity a) {
        // Allows sendText to send an image again.
        a.sendingImage = false;
    }

    /** Opens the gallery to pick an image to send. */
    public static void selectImage(FeedbackMessageActivity a) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        a.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /** Sends the picked image, if any, and the typed text, if any. */
    public static void sendText(FeedbackMessageActivity a) {
        // The image is sent only when none is already being sent. The flag is set before the
        // request starts, so a second tap cannot start another send.
        if (a.selectedBitmap != null && !a.sendingImage) {
            a.sendingImage = true;
            new ImageMessageRequest(new FeedbackSendCallback(a)).send(a.selectedBitmap);
        }
        // Text is trimmed and blank input sends no text request. Text and image can both go out
        // from one tap.
        String text = a.inputEdit.getText().toString().trim();
        if (text.length() > 0)
            new TextMessageRequest(new FeedbackTextSendCallback(a)).send(text);
    }

    public static void hideSoftInput(FeedbackMessageActivity a) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE);
        // The input box's window token tells the input method which keyboard to hide.
        imm.hideSoftInputFromWindow(a.inputEdit.getWindowToken(), 0);
    }

    public static void setPreviewWindow(FeedbackMessageActivity a, PopupWindow window) {
        a.previewWindow = window;
    }

    public static PopupWindow getPreviewWindow(FeedbackMessageActivity a) {
        return a.previewWindow;
    }

    /** Before a preview shows: the keyboard goes away. */
    public static void preparePreview(FeedbackMessageActivity a) {
        hideSoftInput(a);
    }

    public static void dismissPreview(FeedbackMessageActivity a) {
        if (a.previewWindow != null) {
            a.previewWindow.dismiss();
            // Clearing the field makes a second call do nothing, for example the call from onPause
            // after the popup was already closed.
            a.previewWindow = null;
        }
    }
}
