/*
 * Single shared holder of offline download choices: a list of OfflineItem entries, an int mode and
 * the bound service. getInstance creates it lazily, reads the item list from a file in the image
 * cache directory, and rebuilds the list from the account's channels whenever it is null or empty.
 * saveToDisk writes the whole object with Java serialization.
 */
package unnamed;

import android.content.Context;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.offline.OfflineDownloadService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

public class OfflineSettings implements Serializable {
    /**
     * Holds whatever setMode last stored; DownloadTask stores its overall progress percentage
     * here.
     */
    private int mode = 0;
    private LinkedList<OfflineItem> items = null;
    /**
     * Transient, so it is never written to or read from the file and must be supplied again
     * through setService.
     */
    private transient OfflineDownloadService service = null;

    private static OfflineSettings instance = null;

    private OfflineSettings() {
        items = new LinkedList<OfflineItem>();
    }

    public static OfflineSettings getInstance() {
        if (instance == null) {
            instance = new OfflineSettings();
            instance.loadFromDisk();
        }
        // Runs on every call, not only the first, so an empty list, whether read from disk or set
        // through setItems, is rebuilt from channels.
        if (instance.items == null || instance.items.size() < 1) {
            instance.reloadItems();
        }
        return instance;
    }

    private void reloadItems() {
        if (items == null)
            items = new LinkedList<OfflineItem>();
        else
            items.clear();

        Context app = HipuApplication.getInstance().getApplicationContext();
        // When the channel store gives null, only the whole-feed entry is added.
        LinkedList<ChannelInfo> channels = AccountManager.getInstance().getChannelStore().getChannels();
        // fixed first entry, selected by default
        OfflineItem item = new OfflineItem("-999", app.getString(R.string.offline_whole_feed));
        item.selected = true;
        items.add(item);
        if (channels != null) {
            for (ChannelInfo c : channels) {
                item = new OfflineItem(c.id, c.name);
                item.selected = false;
                items.add(item);
            }
        }
    }

    private void loadFromDisk() {
        String cachePath = ImageUrlUtil.getCachePath() + "/offline";
        AppLogger.logDebug("OfflineSetting", "cache path:" + cachePath);
        try {
            // A missing file leaves the empty default list, which getInstance then fills from
            // channels; other read failures are printed and also leave the defaults.
            ObjectInputStream readStream = new ObjectInputStream(
                    new FileInputStream(cachePath));
            try {
                Object obj = readStream.readObject();
                if (obj != null) {
                    OfflineSettings settings = (OfflineSettings) obj;
                    // Only the items are taken from the stored object; its mode is not restored.
                    items = settings.items;
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                readStream.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public OfflineItem findItem(String id) {
        if (items != null) {
            for (OfflineItem item : items) {
                // The first entry with an equal id is returned; a null argument matches nothing.
                if (item.id.equals(id))
                    return item;
            }
        }
        return null;
    }

    public LinkedList<OfflineItem> getItems() {
        // Returns the live list rather than a copy, so callers' changes alter the settings that
        // saveToDisk writes.
        return items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setService(OfflineDownloadService service) {
        this.service = service;
    }

    public void setItems(LinkedList<OfflineItem> items) {
        this.items = items;
    }

    public int getMode() {
        return mode;
    }

    public void saveToDisk() {
        String cachePath = ImageUrlUtil.getCachePath() + "/offline";
        AppLogger.logDebug("OfflineSetting", "cache path:" + cachePath);

        ObjectOutputStream writeStream;
        try {
            writeStream = new ObjectOutputStream(
                    new FileOutputStream(cachePath));
            try {
                // Serializes this whole object, including mode.
                writeStream.writeObject(this);
                writeStream.flush();
            } finally {
                writeStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void reset() {
        // Replaces the singleton instead of changing this object, so references already held keep
        // the old state. The new instance is saved with an empty list, which the next getInstance
        // refills from channels.
        instance = new OfflineSettings();
        instance.saveToDisk();
    }

    public void refreshService() {
        // Does nothing until a service has been set, as OfflineServiceConnection does on connect.
        if (service != null)
            service.refresh();
    }
}
