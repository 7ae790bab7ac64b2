/*
 * check() starts a request to app/version whose parseResult keeps the answer's version object in
 * latest. The checker is that request's callback, so onResponse compares latest with this app's
 * versionCode and decides between dialog, toast or nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wellatro.beauty.R;

import org.json.JSONObject;

/**
 * Asks the server for the latest version; a newer one is offered in a dialog whose update button
 * downloads it. A manual check also says when this version is the latest.
 */
public class UpdateChecker implements RequestCallback {

    final Context context;
    final Runnable done;
    final boolean manual;
    JSONObject latest;

    public UpdateChecker(Context context, Runnable done, boolean manual) {
        this.context = context;
        this.done = done;
        this.manual = manual;
    }

    public void check() {
        ApiRequest request = new ApiRequest(this) {
            @Override
            protected void parseResult(JSONObject json) {
                latest = json.optJSONObject("version");
            }
        };
        request.apiPath = "app/version";
        request.execute();
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        // When the package info cannot be read, current stays 0, so any server code above 0 is
        // offered.
        int current = 0;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AppLogger.logWarn("UpdateChecker", "no version: " + e);
        }
        // Server code 42 against installed 41 shows the dialog; 41 against 41 only toasts on a
        // manual check. With latest null nothing is shown.
        if (latest != null && latest.optInt("code") > current) {
            final String name = latest.optString("name");
            final String url = latest.optString("url");
            new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.update_found, name, latest.optString("notes")))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The version name is the download's title and, with .apk added, its file
                        // name: 2.1 gives 2.1.apk.
                        ApkDownloader.download(context, url, name, name + ".apk", null);
                    }
                })
                .setNegativeButton(R.string.update_later, null).show();
        } else if (manual && latest != null) {
            ToastUtil.show(R.string.update_latest, false);
        }
        // done runs after every response, with or without an update found.
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void onCancel() {
    }
}
