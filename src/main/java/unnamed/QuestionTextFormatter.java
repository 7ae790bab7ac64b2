package unnamed;

/** The text of the question popup. */
public class QuestionTextFormatter {

    public static CharSequence formatQuestion(QuestionItem question) {
        // Null text becomes empty, so callers never get null.
        return question.question == null ? "" : question.question;
    }
}
