package unnamed;

/** Run as the reader opens and moves on: keeps the HTTP connections alive between its requests. */
public class AppWarmer {

    public static void warmUp() {
        // Sets a process-wide system property, so it reaches every later HttpURLConnection.
        System.setProperty("http.keepAlive", "true");
    }
}
