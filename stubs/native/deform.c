/* Stand-in for the app's native library libdeform (the original native code can't be had).
 * Built by the Maven build with gcc against the JDK's JNI headers; MainActivity loads it. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

/* The hair-design screen's tuning (DeformView): the finger drags the hairstyle's pixels near it along its moves.
 * Every pixel shows the colour of the kept (original) pixels at an offset from it, which the moves add up, so the
 * picture is sampled once and does not blur move after move. The pixels pass through Bitmap.getPixels/setPixels. */
static jint *kept;	/* the hairstyle's pixels as DeformInit found them */
static float *offset;	/* per pixel, x and y: where its colour lies in kept, relative to it */
static jint kw, kh, radius;
static double strength;

/* The four pixels around (x, y), inside the bitmap, and their bilinear weights. */
static void around(double x, double y, int index[4], double weight[4])
{
	int x0 = (int) floor(x), y0 = (int) floor(y);
	for (int i = 0; i < 4; i++) {
		int xi = x0 + (i & 1), yi = y0 + (i >> 1);
		index[i] = (yi < 0 ? 0 : yi >= kh ? kh - 1 : yi) * kw + (xi < 0 ? 0 : xi >= kw ? kw - 1 : xi);
		weight[i] = ((i & 1) ? x - x0 : 1 - (x - x0)) * ((i >> 1) ? y - y0 : 1 - (y - y0));
	}
}

/* MainActivity.DeformInit(Bitmap bitmap): keeps the bitmap's pixels, none of them moved yet. */
JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_DeformInit(JNIEnv *env, jclass cls, jobject bitmap)
{
	jclass bc = (*env)->GetObjectClass(env, bitmap);
	jint w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
	jint h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
	free(kept);
	free(offset);
	kept = NULL;
	offset = NULL;
	if (w <= 0 || h <= 0)
		return;
	jintArray array = (*env)->NewIntArray(env, w * h);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), array, 0, w, 0, 0, w, h);
	if ((*env)->ExceptionCheck(env))
		return;
	kept = malloc((size_t) w * h * sizeof(jint));
	offset = calloc((size_t) w * h * 2, sizeof(float));
	(*env)->GetIntArrayRegion(env, array, 0, w * h, kept);
	(*env)->DeleteLocalRef(env, array);
	kw = w;
	kh = h;
}

/* MainActivity.DeformSet(int mode, int r, double s): a move reaches r pixels around the finger, and the pixels
 * under the finger go s times the move; mode 0, the only one, is this drag. */
JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_DeformSet(JNIEnv *env, jclass cls, jint mode, jint r, jdouble s)
{
	radius = r;
	strength = s;
}

/* MainActivity.DeformDispose(): frees what DeformInit kept. */
JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_DeformDispose(JNIEnv *env, jclass cls)
{
	free(kept);
	free(offset);
	kept = NULL;
	offset = NULL;
}

/* MainActivity.DeformButtonDown(Bitmap bitmap, int x, int y): the drag starts; each move brings its own start. */
JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_DeformButtonDown(JNIEnv *env, jclass cls, jobject bitmap, jint x, jint y)
{
}

/* MainActivity.DeformMouseMove(Bitmap bitmap, int x, int y, int lastX, int lastY): the finger moved from (lastX, lastY)
 * to (x, y). A pixel at distance d < radius from (lastX, lastY) now shows what lay back along the move by
 * strength * (1 - d²/radius²)² of it (bilinear, the colours weighted by their alpha); the square around the finger
 * is written into the bitmap. */
JNIEXPORT void JNICALL Java_com_mirodor_aimeishow_views_MainActivity_DeformMouseMove(JNIEnv *env, jclass cls, jobject bitmap,
		jint x, jint y, jint lastX, jint lastY)
{
	if (kept == NULL)
		return;
	int x0 = lastX - radius < 0 ? 0 : lastX - radius, x1 = lastX + radius >= kw ? kw - 1 : lastX + radius;
	int y0 = lastY - radius < 0 ? 0 : lastY - radius, y1 = lastY + radius >= kh ? kh - 1 : lastY + radius;
	if (x0 > x1 || y0 > y1)
		return;
	int bw = x1 - x0 + 1, bh = y1 - y0 + 1, index[4];
	/* the square's new offsets, apart until the square is done: its pixels read the old offsets around them */
	float *moved = malloc((size_t) bw * bh * 2 * sizeof(float));
	jint *out = malloc((size_t) bw * bh * sizeof(jint));
	double weight[4], r2 = (double) radius * radius;
	for (int py = y0; py <= y1; py++)
		for (int px = x0; px <= x1; px++) {
			int dx = px - lastX, dy = py - lastY;
			double f = dx * dx + dy * dy < r2 ? 1 - (dx * dx + dy * dy) / r2 : 0;
			double vx = -strength * f * f * (x - lastX), vy = -strength * f * f * (y - lastY);
			/* the pixel now shows what (px + vx, py + vy) showed: that point's offset, plus v */
			around(px + vx, py + vy, index, weight);
			for (int i = 0; i < 4; i++) {
				vx += weight[i] * offset[2 * index[i]];
				vy += weight[i] * offset[2 * index[i] + 1];
			}
			moved[2 * ((py - y0) * bw + px - x0)] = (float) vx;
			moved[2 * ((py - y0) * bw + px - x0) + 1] = (float) vy;
			around(px + vx, py + vy, index, weight);
			double c[4] = { 0, 0, 0, 0 };
			for (int i = 0; i < 4; i++) {
				unsigned int p = (unsigned int) kept[index[i]];
				double a = weight[i] * (p >> 24);
				c[3] += a;
				for (int ch = 0; ch < 3; ch++)
					c[ch] += a * ((p >> (8 * ch)) & 0xff);
			}
			unsigned int p = (unsigned int) (c[3] + 0.5) << 24;
			for (int ch = 0; ch < 3 && c[3] > 0; ch++)
				p |= (unsigned int) (c[ch] / c[3] + 0.5) << (8 * ch);
			out[(py - y0) * bw + px - x0] = (jint) p;
		}
	for (int py = y0; py <= y1; py++)
		memcpy(offset + 2 * (py * kw + x0), moved + 2 * (py - y0) * bw, (size_t) bw * 2 * sizeof(float));
	free(moved);
	jclass bc = (*env)->GetObjectClass(env, bitmap);
	jintArray array = (*env)->NewIntArray(env, bw * bh);
	(*env)->SetIntArrayRegion(env, array, 0, bw * bh, out);
	free(out);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "setPixels", "([IIIIIII)V"), array, 0, bw, x0, y0, bw, bh);
	(*env)->DeleteLocalRef(env, array);
}
