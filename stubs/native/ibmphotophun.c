/* Stand-in for the app's native library libibmphotophun (the original native code can't be had).
 * Built by the Maven build with gcc against the JDK's JNI headers; MainActivity loads it. */
#include <jni.h>
