/*
 * Builds a POST to the dislike endpoint from the document, its channel and source type, and the
 * chosen option. It also sends whether the dislike came from the article page or the list, and a
 * meta string. The document id is kept so it can be read back once the answer arrives.
 */
package unnamed;

/** Tells the server why the user dislikes a document (option counted from 1). */
public class DislikeRequest extends ApiRequest {

    private String docId;

    public DislikeRequest(RequestCallback listener) {
        super(listener);
        apiPath = "news/dislike";
        post = true;
    }

    public void request(String docId, String channelId, int sourceType, int option, boolean fromContent,
            String meta) {
        this.docId = docId;
        params.put("docid", docId);
        params.put("channel_id", channelId);
        params.put("source_type", String.valueOf(sourceType));
        params.put("option", String.valueOf(option));
        params.put("from", fromContent ? "content" : "list");
        params.put("meta", meta);
    }

    public String getDocId() {
        return docId;
    }
}
