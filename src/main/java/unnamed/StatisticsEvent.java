package unnamed;

/** Named app events for {@link Analytics#log}. */
public enum StatisticsEvent {
    CHN_LIST_UPDATE
}
