/* Stand-in for the app's native library libGuassSelective (the original native code can't be had).
 * Built by the Maven build with gcc against the JDK's JNI headers; MainActivity loads it. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

/* MainActivity.guassSmooth(Bitmap bitmap, int r, double s): blurs the bitmap in place with a gaussian of radius r
 * pixels and strength s (its sigma), each of the four channels; the pixels go through Bitmap.getPixels/setPixels. */
JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_guassSmooth(JNIEnv *env, jclass cls, jobject bitmap, jint r, jdouble s)
{
	jclass bc = (*env)->GetObjectClass(env, bitmap);
	jint w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
	jint h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
	if (w <= 0 || h <= 0 || r <= 0 || s <= 0)
		return;
	jintArray array = (*env)->NewIntArray(env, w * h);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), array, 0, w, 0, 0, w, h);
	if ((*env)->ExceptionCheck(env))
		return;
	jint *px = (*env)->GetIntArrayElements(env, array, NULL);
	float *k = malloc((2 * r + 1) * sizeof(float)), *tmp = malloc((size_t) w * h * 4 * sizeof(float)), sum = 0;
	for (int i = -r; i <= r; i++)
		sum += k[i + r] = (float) exp(-(i * i) / (2 * s * s));
	for (int i = 0; i <= 2 * r; i++)
		k[i] /= sum;
	/* along the rows into tmp, then along the columns back into the pixels; edges repeat the border pixel */
	for (int y = 0; y < h; y++)
		for (int x = 0; x < w; x++)
			for (int c = 0; c < 4; c++) {
				float v = 0;
				for (int i = -r; i <= r; i++) {
					int xi = x + i < 0 ? 0 : x + i >= w ? w - 1 : x + i;
					v += k[i + r] * ((px[y * w + xi] >> (8 * c)) & 0xff);
				}
				tmp[(y * w + x) * 4 + c] = v;
			}
	for (int y = 0; y < h; y++)
		for (int x = 0; x < w; x++) {
			unsigned int p = 0;
			for (int c = 0; c < 4; c++) {
				float v = 0;
				for (int i = -r; i <= r; i++) {
					int yi = y + i < 0 ? 0 : y + i >= h ? h - 1 : y + i;
					v += k[i + r] * tmp[(yi * w + x) * 4 + c];
				}
				int b = (int) (v + 0.5f);
				p |= (unsigned int) (b > 255 ? 255 : b) << (8 * c);
			}
			px[y * w + x] = (jint) p;
		}
	free(k);
	free(tmp);
	(*env)->ReleaseIntArrayElements(env, array, px, 0);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "setPixels", "([IIIIIII)V"), array, 0, w, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, array);
}
