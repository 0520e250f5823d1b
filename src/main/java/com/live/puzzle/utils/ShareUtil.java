/*
 * Offers a list of share targets. When one is picked, it draws a 540×800 share image from a
 * ShareBean, logs the stat id, and passes the image and the chosen target to YuanLive. The image
 * has the avatar near the top, the share code in large bold text, and a QR code of zxingUrl below
 * that. A missing avatar or QR content just leaves that part blank.
 */
package com.live.puzzle.utils;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.live.puzzle.common.YuanLive;
import com.live.puzzle.model.ShareBean;

import unnamed.StatLogger;

/** Lets the user pick where to share, draws the share image and hands it to the embedding app. */
public class ShareUtil {
    /**
     * Must stay in the same order as SHARE_MEDIA, because the picked row index selects the enum
     * value, e.g. row 2 "QQ" maps to QQ.
     */
    private static final String[] LABELS = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final int WIDTH = 540;
    private static final int HEIGHT = 800;
    private static final int QR_SIZE = 280;

    public enum SHARE_MEDIA {WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA}

    public static void showShareShortDailog(FragmentActivity activity, ShareBean bean, long statId) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> {
                    // The image is drawn only after a target is picked, on the thread that runs
                    // the dialog's click listener.
                    Bitmap bmp = drawShareImage(bean);
                    StatLogger.log(statId);
                    YuanLive.getInstance().shareImage(activity, bmp, SHARE_MEDIA.values()[which]);
                })
                .show();
    }

    private static Bitmap drawShareImage(ShareBean bean) {
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        ShareBean.ImageInfo info = bean.imageInfo;

        if (info != null && info.avatarPath != null) {
            Bitmap avatar = BitmapFactory.decodeFile(info.avatarPath);
            if (avatar != null) {
                // Scaled into the 120×120 square from x 210 to 330, which is centred on the
                // 540-wide image; a file that fails to decode is skipped.
                canvas.drawBitmap(avatar, null, new Rect(210, 40, 330, 160), paint);
            }
        }
        paint.setTextSize(72);
        paint.setFakeBoldText(true);
        // With centre alignment, the text is centred on x 270 with its baseline at y 300; a null
        // code draws an empty string.
        canvas.drawText(bean.shareCode == null ? "" : bean.shareCode, WIDTH / 2f, 300, paint);

        if (info != null && !TextUtils.isEmpty(info.zxingUrl)) {
            // (540 − 280) / 2 = 130, so the QR spans x 130 to 410 and y 340 to 620.
            drawQrCode(bmp, info.zxingUrl, (WIDTH - QR_SIZE) / 2, 340);
        }
        return bmp;
    }

    private static void drawQrCode(Bitmap bmp, String content, int left, int top) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (WriterException e) {
            // An encoding failure leaves the image without a QR code rather than failing the
            // share.
            return;
        }
        // Clamps the copied area to the bitmap's right and bottom edges; at (130, 340) the full
        // 280×280 matrix fits.
        int w = Math.min(matrix.getWidth(), bmp.getWidth() - left);
        int h = Math.min(matrix.getHeight(), bmp.getHeight() - top);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bmp.setPixel(left + x, top + y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
    }
}
