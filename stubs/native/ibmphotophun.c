/* Stand-in for the app's native library libibmphotophun (the original native code can't be had).
 * Built by the Maven build with gcc against the JDK's JNI headers; MainActivity loads it. */
#include <jni.h>

/* Hue/saturation/lightness colouring (as a "colorize" of photo editors), used by the hair-dye screen (ImgDye):
 * every pixel of src keeps its alpha and its lightness, moved by `lightness` (-100..100: towards black or white),
 * and takes the hue `hue` (degrees, 0..360) and the saturation `saturation` (0..100); the result goes into dst.
 * The pixels pass through Bitmap.getPixels/setPixels, so the code runs wherever android.graphics.Bitmap does. */
static double hue_to_rgb(double p, double q, double t)
{
	if (t < 0) t += 1;
	if (t > 1) t -= 1;
	if (t < 1.0 / 6) return p + (q - p) * 6 * t;
	if (t < 1.0 / 2) return q;
	if (t < 2.0 / 3) return p + (q - p) * (2.0 / 3 - t) * 6;
	return p;
}

JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_toColor(JNIEnv *env, jclass cls,
		jobject src, jobject dst, jdouble hue, jdouble saturation, jdouble lightness)
{
	jclass bitmap = (*env)->GetObjectClass(env, src);
	jmethodID getWidth = (*env)->GetMethodID(env, bitmap, "getWidth", "()I");
	jmethodID getHeight = (*env)->GetMethodID(env, bitmap, "getHeight", "()I");
	jmethodID getPixels = (*env)->GetMethodID(env, bitmap, "getPixels", "([IIIIIII)V");
	jmethodID setPixels = (*env)->GetMethodID(env, bitmap, "setPixels", "([IIIIIII)V");
	jint w = (*env)->CallIntMethod(env, src, getWidth), h = (*env)->CallIntMethod(env, src, getHeight);
	jint dw = (*env)->CallIntMethod(env, dst, getWidth), dh = (*env)->CallIntMethod(env, dst, getHeight);
	if (dw < w) w = dw;
	if (dh < h) h = dh;
	if (w <= 0 || h <= 0)
		return;
	jintArray array = (*env)->NewIntArray(env, w * h);
	if (array == NULL)
		return;
	(*env)->CallVoidMethod(env, src, getPixels, array, 0, w, 0, 0, w, h);
	if ((*env)->ExceptionCheck(env))
		return;
	jint *px = (*env)->GetIntArrayElements(env, array, NULL);
	double hh = hue / 360.0, s = saturation / 100.0, dl = lightness / 100.0;
	hh -= (long) hh;
	if (hh < 0) hh += 1;
	if (s < 0) s = 0;
	if (s > 1) s = 1;
	for (jint i = 0; i < w * h; i++) {
		unsigned int c = (unsigned int) px[i];
		int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
		int max = r > g ? (r > b ? r : b) : (g > b ? g : b);
		int min = r < g ? (r < b ? r : b) : (g < b ? g : b);
		double l = (max + min) / 510.0;
		l = dl < 0 ? l * (1 + dl) : l + (1 - l) * dl;
		double q = l < 0.5 ? l * (1 + s) : l + s - l * s, p = 2 * l - q;
		int nr = (int) (hue_to_rgb(p, q, hh + 1.0 / 3) * 255 + 0.5);
		int ng = (int) (hue_to_rgb(p, q, hh) * 255 + 0.5);
		int nb = (int) (hue_to_rgb(p, q, hh - 1.0 / 3) * 255 + 0.5);
		px[i] = (jint) ((c & 0xff000000u) | (nr << 16) | (ng << 8) | nb);
	}
	(*env)->ReleaseIntArrayElements(env, array, px, 0);
	(*env)->CallVoidMethod(env, dst, setPixels, array, 0, w, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, array);
}
