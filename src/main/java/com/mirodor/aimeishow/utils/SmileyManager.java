/*
 * Turns smiley text codes inside a message into inline images. init builds the singleton: it reads
 * the code texts and the file names from two parallel string arrays, loads each
 * imgs/smiley/<name>.png from assets, scales it to 36 by 36, maps each code to its bitmap, and
 * compiles one regex that matches any code. replaceSmileys then wraps each match in an ImageSpan.
 * getInstance returns null until init has run, and each init replaces the static arrays.
 */
package com.mirodor.aimeishow.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.mirodor.aimeishow.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {
    public static String[] smileyTexts;
    public static Bitmap[] smileyBitmaps;
    /**
     * Maps code text to its scaled bitmap; codes whose image failed to load are absent.
     */
    private final HashMap smileyMap;
    private final Pattern pattern;
    /**
     * Width and height in pixels of every smiley bitmap.
     */
    private final int smileySize = 36;
    private final Context context;
    private static SmileyManager instance = null;

    private SmileyManager(Context ctx) {
        context = ctx;
        smileyTexts = this.context.getResources().getStringArray(R.array.default_smiley_texts);
        smileyMap = buildSmileyMap();
        pattern = buildSmileyPattern();
    }

    public static SmileyManager getInstance() {
        return instance;
    }

    public static void init(Context c) {
        instance = new SmileyManager(c);
    }

    /**
     * Returns null when the asset can't be opened.
     */
    static Bitmap loadBitmapFromAssets(Context context, String resource) {
        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        InputStream is = null;
        Bitmap bmp = null;

        try {
            is = am.open(resource);
            bmp = decodeBitmap(is);
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return bmp;
    }

    /**
     * Each axis is scaled separately: a 72 by 48 source going to 36 by 36 uses factors 0.5 and
     * 0.75, so the aspect ratio isn't kept. Passing true for the filter argument gives smoother
     * scaling.
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int newWidth, int newheight) {
        int bmpHeight = sourceBitmap.getHeight();
        int bmpWidth = sourceBitmap.getWidth();
        Bitmap targetBitmap = null;
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale((float) newWidth / bmpWidth, (float) newheight / bmpHeight);
        targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);

        return targetBitmap;
    }

    public static Bitmap decodeBitmap(InputStream inputStream) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;

        return BitmapFactory.decodeStream(inputStream);
    }

    private HashMap buildSmileyMap() {
        String[] smileyNames = context.getResources().getStringArray(R.array.default_smiley_names);
        // Names and texts must line up index by index, so arrays of different lengths make init
        // throw IllegalStateException.
        if (smileyNames.length != smileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }

        int length = smileyNames.length;
        // Index i matches smileyTexts[i]; entries whose asset failed to load stay null.
        smileyBitmaps = new Bitmap[length];
        HashMap map = new HashMap(length);

        for (int i = 0; i < length; i++) {
            String resourcename = "imgs/smiley/" + smileyNames[i] + ".png";
            Bitmap bmp = loadBitmapFromAssets(context, resourcename);

            if (bmp != null) {
                bmp = scaleBitmap(bmp, smileySize, smileySize);
                smileyBitmaps[i] = bmp;
                map.put(smileyTexts[i], smileyBitmaps[i]);
            }
        }

        return map;
    }

    private Pattern buildSmileyPattern() {
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');

        for (String key : smileyTexts) {
            // Pattern.quote makes codes match literally, so [":)", ":("] builds (\Q:)\E|\Q:(\E).
            patternString.append(Pattern.quote(key)).append('|');
        }
        // Replaces the trailing '|' with the closing parenthesis.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * At each position the alternation tries codes in array order, so when one code is a prefix of
     * another, the one listed first wins. Spans are set on a copy, so the passed text is
     * unchanged.
     */
    public CharSequence replaceSmileys(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        Bitmap bitmap;
        while (matcher.find()) {
            bitmap = (Bitmap) smileyMap.get(matcher.group());
            builder.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
}
