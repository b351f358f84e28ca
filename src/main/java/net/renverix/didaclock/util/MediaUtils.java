/*
 * Reads mp3 and wav entries from the shared media store into song objects, and asks the system to
 * rescan external storage so new files appear there. On KitKat and later, MediaScanner does the
 * scan: startScan connects on a background task, and the connected callback walks the whole
 * storage tree on another background task, disconnects, then posts the caller's onComplete to the
 * main thread. Older versions broadcast a media-mounted intent instead.
 */
package net.renverix.didaclock.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.bean.SongVo;
import net.renverix.didaclock.callback.Callback;

public class MediaUtils {
    /**
     * Bound in order to the two ? placeholders of the selection in querySongs, so adding a type
     * needs another placeholder there.
     */
    public static final String[] MIME_TYPES = new String[]{
            "audio/mpeg",
            "audio/x-wav",
    };

    public static List<SongVo> querySongs(Context context) {
        List<SongVo> songs = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA
                },
                MediaStore.Audio.AudioColumns.MIME_TYPE + "=? or " + MediaStore.Audio.AudioColumns.MIME_TYPE + "=?",
                MIME_TYPES,
                null
        );

        // A null cursor yields the empty list; rows with no display name are skipped, and of the
        // queried columns only id, display name, artist and file path reach the song.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }
                SongVo songVo = new SongVo();
                songVo.setId(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID)));
                songVo.setName(fileName);
                songVo.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)));
                songVo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)));
                songs.add(songVo);
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * On older versions the callback completes right after the broadcast, without waiting for the
     * rescan it starts; an exception while starting also completes it, so the caller is not left
     * waiting.
     */
    public static void scanMedia(Context context, Callback callback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScanner scanner = new MediaScanner(context, callback);
                scanner.startScan();
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onComplete();
        }
    }

    /**
     * Acts as its own connection client, so the connection's callbacks arrive on this object.
     */
    public static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection connection;
        private Callback listener;

        public MediaScanner(Context context, Callback listener) {
            this.listener = listener;
            connection = new MediaScannerConnection(context, this);
        }

        /**
         * connect() only starts binding; scanning begins once onMediaScannerConnected is called.
         */
        public void startScan() {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    connection.connect();
                    return null;
                }
            }.execute();
        }

        @Override
        public void onMediaScannerConnected() {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Every file is submitted with a null MIME type; the listener is posted to the
                    // main looper only after the walk returns and the connection is disconnected.
                    scanRecursively(Environment.getExternalStorageDirectory().getAbsoluteFile(), null);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete();
                            }
                        });
                    }
                    return null;
                }
            }.execute();
        }

        /**
         * Depth-first walk: each file is queued for scanning and one file's failure does not stop
         * the walk. A directory whose listing is null is skipped, and so is a file once the
         * connection is null, since it falls through to listFiles, which returns null for a file.
         */
        private void scanRecursively(File file, String mimeType) {
            if (file.isFile() && connection != null) {
                try {
                    connection.scanFile(file.getAbsolutePath(), mimeType);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (file.listFiles() != null) {
                for (File nextFile : file.listFiles()) {
                    scanRecursively(nextFile, mimeType);
                }
            }
        }

        /**
         * Per-file results are not used; completion is reported only from onMediaScannerConnected.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

}
