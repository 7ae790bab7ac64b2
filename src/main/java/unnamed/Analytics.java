/*
 * Forwards app events to AnalyticsAgent.onEvent. Each method sends an event name, its own fixed
 * one or the name given, followed by some of its arguments in a set order. Events told apart only
 * by their values, such as pages and views, share one fixed name.
 */
package unnamed;

import android.content.Context;

import stub.analytics.AnalyticsAgent;

/**
 * The app's event logging: every event goes to the analytics service.
 */
public class Analytics {

    public static void logEvent(String name) {
        AnalyticsAgent.onEvent(name);
    }

    public static void logEvent(Context ctx, String name) {
        AnalyticsAgent.onEvent(name);
    }

    public static void logEvent(Context ctx, String name, String page) {
        AnalyticsAgent.onEvent(name, page);
    }

    /** {@code extra} is a value or a ContentValues of the event. */
    public static void logEvent(Context ctx, String name, String page, Object extra) {
        AnalyticsAgent.onEvent(name, page, extra);
    }

    public static void onEventWithParam(Context ctx, String name, String key, String value) {
        // Key and value travel as one string joined by "=": key "tab" and value "hot" arrive as
        // "tab=hot".
        AnalyticsAgent.onEvent(name, key + "=" + value);
    }

    public static void log(StatisticsEvent event) {
        // The event goes under whatever event.name() returns, with no further values.
        AnalyticsAgent.onEvent(event.name());
    }

    public static void logPage(Context ctx, String page) {
        // All pages go under the one event name "page", with the page as its only value.
        AnalyticsAgent.onEvent("page", page);
    }

    public static void logView(Context ctx, String docId, String type, String page) {
        // Every view shares the event "view"; document id, type and page follow in that order.
        AnalyticsAgent.onEvent("view", docId, type, page);
    }

    public static void logViewDoc(Context ctx, String docId, String impressionId, String meta,
            String source, String a, String b, String c, String d, int from) {
        // Of the ten arguments, docId, impressionId, meta, source and from are sent, in that
        // order, after "viewDoc".
        AnalyticsAgent.onEvent("viewDoc", docId, impressionId, meta, source, from);
    }

    public static void logOpenDoc(Context ctx, String docId, String channelId, String keywords,
            String sourceType, String[] docIds, String[] sourceUrls, String extra, String meta) {
        // Sends docId, channelId, keywords, sourceType and meta after "openDoc"; the id arrays and
        // extra are not passed on.
        AnalyticsAgent.onEvent("openDoc", docId, channelId, keywords, sourceType, meta);
    }

    public static void logNewsRead(Context ctx, String docId, String channelId, String keywords,
            String channelName, String extra, String meta) {
        AnalyticsAgent.onEvent("newsRead", docId, channelId, keywords, channelName, meta);
    }

    public static void logComments(Context ctx, String docId, String channelId, String keywords) {
        AnalyticsAgent.onEvent("comments", docId, channelId, keywords);
    }

    public static void logDislike(Context ctx, String docId, String channelId, String page,
            int option, String meta) {
        AnalyticsAgent.onEvent("dislike", docId, channelId, page, option, meta);
    }

    public static void logFavorite(Context ctx, String docId, String channelId, String page,
            String meta) {
        AnalyticsAgent.onEvent("favorite", docId, channelId, page, meta);
    }

    public static void logUnfavorite(Context ctx, String docId, String channelId, String page,
            String meta) {
        AnalyticsAgent.onEvent("unfavorite", docId, channelId, page, meta);
    }

    public static void logLike(Context ctx, String docId, String channelId, String source,
            String meta) {
        AnalyticsAgent.onEvent("like", docId, channelId, source, meta);
    }

    public static void logPushOpen(Context ctx, String docId, String a, String b, String from,
            String c, String d, String e, String f) {
        // Only the document id and from follow "pushOpen".
        AnalyticsAgent.onEvent("pushOpen", docId, from);
    }

    public static void logShare(Context ctx, String docId, String channelId, String extra,
            Object shareChannel, String meta) {
        // Both logShare overloads send "share", but here the third value is channelId and
        // shareChannel is fourth.
        AnalyticsAgent.onEvent("share", docId, channelId, shareChannel, meta);
    }

    public static void logShare(String docId, String channelName, String extra,
            String likedCommentId, Object shareChannel, String meta) {
        // In this overload channelName and likedCommentId come before shareChannel, so "share"
        // events arrive in two shapes.
        AnalyticsAgent.onEvent("share", docId, channelName, likedCommentId, shareChannel, meta);
    }

    public static void logLoginType(String type, String page) {
        AnalyticsAgent.onEvent("loginType", type, page);
    }

    public static void logLoginClick(Context ctx, String type, String page) {
        AnalyticsAgent.onEvent("loginClick", type, page);
    }

    public static void onSubscribe(Context ctx, int count, String page) {
        // The count comes before the page, unlike the string-valued events.
        AnalyticsAgent.onEvent("subscribe", count, page);
    }
}
