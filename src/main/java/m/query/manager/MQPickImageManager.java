/*
 * Starts gallery, camera and crop activities and routes each result back through one headless
 * support Fragment, found or added by tag on the $'s support FragmentManager. start registers a
 * callback for each request code on that fragment before launching. The fragment removes that
 * callback and runs it when onActivityResult arrives. If no activity can handle the intent, the
 * callback is removed and run at once as a cancel. takePhoto prefers a MediaStore Uri for the
 * full-size photo, and cropPhoto falls back to a local centre crop when no crop activity resolves.
 */
package m.query.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import java.io.File;

import m.query.main.MQManager;

/**
 * Picks, takes and crops photos. The activity results come back to a headless support Fragment
 * that is added to the $'s activity (which must be a FragmentActivity).
 */
public class MQPickImageManager {

    /**
     * Lets every call reuse the same headless fragment.
     */
    private static final String TAG = "m.query.pick_image";
    /**
     * Request codes key the fragment's callbacks; a new request with the same code replaces a
     * pending callback.
     */
    private static final int REQ_PICK = 7101;
    private static final int REQ_TAKE = 7102;
    private static final int REQ_CROP = 7103;
    /**
     * Side in px of the square result, used by both the system crop and the local fallback.
     */
    private static final int CROP_SIZE = 512;

    public interface MQOnCropPhotoListener {
        void onResult(Bitmap bitmap);
    }

    private interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /** The headless fragment that receives the results. */
    public static class MQPickImageFragment extends Fragment {
        /**
         * Held in memory only; a newly created fragment starts with no callbacks and ignores
         * results.
         */
        private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultCallback c = callbacks.get(requestCode);
            // Removed before it runs, so each callback fires at most once.
            callbacks.remove(requestCode);
            if (c != null) {
                c.onResult(resultCode, data);
            }
        }
    }

    private final MQManager $;

    public MQPickImageManager(MQManager $) {
        this.$ = $;
    }

    /** Opens the gallery; the listener gets the picked Uri, or null on cancel. */
    public void pickPhoto(final MQManager.MQOnPickImageListener l) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQ_PICK, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // A cancel and a missing result intent both give null.
                l.onResult(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            }
        });
    }

    /**
     * Opens the camera; the listener gets the photo's Uri, or null on cancel. The photo goes to a
     * new MediaStore entry; when none can be made, the camera's thumbnail is saved to the cache.
     */
    public void takePhoto(final MQManager.MQOnPickImageListener l) {
        Uri output = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserts an empty image row so the camera gets a content Uri to write the full photo
            // to; any failure leaves output null.
            output = $.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            output = null;
        }
        final Uri out = output;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (out != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            // Lets the camera app write to that Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, REQ_TAKE, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    if (out != null) {
                        // Deletes the placeholder MediaStore row made for a capture that was
                        // cancelled.
                        $.getContext().getContentResolver().delete(out, null, null);
                    }
                    l.onResult(null);
                } else if (out != null) {
                    l.onResult(out);
                } else {
                    // Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the
                    // "data" extra.
                    Bitmap thumb = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                    String dir = $.dirCache() + "/images";
                    // The thumbnail always goes to the same file name, so each such photo replaces
                    // the one before.
                    if (thumb != null && $.util().image().save(thumb, dir, "take_photo.jpg")) {
                        l.onResult(Uri.fromFile(new File(dir, "take_photo.jpg")));
                    } else {
                        l.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Crops the photo to a square and gives the Bitmap, or null when it fails or is cancelled.
     * Uses the system crop screen; where there is none, the centre square is cut here.
     */
    public void cropPhoto(final Uri uri, final MQOnCropPhotoListener l) {
        // The crop screen is looked up by this action; when nothing resolves it, the local centre
        // crop below is used instead.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // Asks for the result Bitmap in the "data" extra; when there is none, a returned Uri is
        // decoded.
        intent.putExtra("return-data", true);
        if (intent.resolveActivity($.getContext().getPackageManager()) == null) {
            // Runs synchronously, so the listener gets its result before cropPhoto returns.
            l.onResult(cropCentre(uri));
            return;
        }
        start(intent, REQ_CROP, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                Bitmap bmp = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                        bmp = (Bitmap) data.getExtras().get("data");
                    } else if (data.getData() != null) {
                        bmp = decode(data.getData());
                    }
                }
                l.onResult(bmp);
            }
        });
    }

    private Bitmap decode(Uri uri) {
        // Reads the Uri's bytes and then decodes them through the image utility; null bytes give
        // null.
        byte[] bytes = $.util().bytes().parse($.getContext(), uri);
        return bytes == null ? null : $.util().image().decorateParse(bytes);
    }

    private Bitmap cropCentre(Uri uri) {
        Bitmap src = decode(uri);
        if (src == null) {
            return null;
        }
        // Example: an 800x600 image gives side 600 at offsets (100, 0), scaled to 512x512; a
        // 400x300 image gives a 300x300 square left unscaled.
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        return side > CROP_SIZE ? Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true) : square;
    }

    private void start(Intent intent, int requestCode, ResultCallback callback) {
        FragmentManager fm = $.supportFragmentManager();
        MQPickImageFragment f = (MQPickImageFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new MQPickImageFragment();
            // Committed at once so the fragment is attached before startActivityForResult below;
            // allowing state loss lets this run after the state is saved.
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        // Registered before launch so that a result never arrives without its callback.
        f.callbacks.put(requestCode, callback);
        try {
            f.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            f.callbacks.remove(requestCode);
            // A missing activity is reported the same way as a user cancel.
            callback.onResult(Activity.RESULT_CANCELED, null);
        }
    }
}
