package unnamed;

import android.content.Intent;

import java.io.Serializable;

/** A message of the push service: a pushed article ({@code news}, its doc id) or a notice. */
public class PushMessage implements Serializable {
    public String title;
    public String news;
    public String notice;

    /**
     * Missing extras stay null; a null news makes PushIntents open the list instead of an article.
     */
    public static PushMessage from(Intent intent) {
        PushMessage message = new PushMessage();
        message.title = intent.getStringExtra("title");
        message.news = intent.getStringExtra("docid");
        message.notice = intent.getStringExtra("notice");
        return message;
    }
}
