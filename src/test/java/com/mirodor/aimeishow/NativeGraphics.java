package com.mirodor.aimeishow;

/**
 * JUnit category of the test classes that run with @GraphicsMode(NATIVE) (real pixels through Canvas and Bitmap).
 * Such a class gets another Robolectric sandbox, in which the app's native libraries can't load a second time in
 * the same JVM, so pom.xml runs this category in its own surefire execution (native-graphics).
 */
public interface NativeGraphics {
}
