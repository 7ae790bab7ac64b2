package unnamed;

import java.io.Serializable;

/** A yes/no question that the server hands out with a like; the reader shows it once in a popup. */
public class QuestionItem implements Serializable {

    /**
     * The id goes back with the answer; question is the text shown.
     */
    public String id;
    public String question;

    public QuestionItem(String id, String question) {
        this.id = id;
        this.question = question;
    }
}
