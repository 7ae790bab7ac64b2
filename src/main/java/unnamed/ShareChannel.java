package unnamed;

/** Where a document is shared to; {@link #value} is the name that analytics and results carry. */
public enum ShareChannel {
    WEIBO("weibo"),
    TENCENT_WEIBO("tencentWeibo"),
    SHARE_LIKE("like"),
    SHARE_UNLIKE("unlike");

    /**
     * Changing a value changes what analytics and results record.
     */
    public final String value;

    ShareChannel(String value) {
        this.value = value;
    }
}
