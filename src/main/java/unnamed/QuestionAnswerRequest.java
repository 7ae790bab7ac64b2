package unnamed;

/** Sends the answer to a question of the question popup: "yes", "no" or "ignore". */
public class QuestionAnswerRequest extends ApiRequest {

    public QuestionAnswerRequest(String questionId, String answer) {
        // There is no callback: the answer is sent and its result is not heard.
        super(null);
        apiPath = "question/answer";
        post = true;
        params.put("id", questionId);
        params.put("answer", answer);
    }
}
