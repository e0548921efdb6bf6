/*
 * Stand-in for the make-up engine's native libraries (libMNN, libvenus_tracking, libvenus, libvenus_skincare,
 * libvenus_shadefinder), which are not in the tree and that no registry serves. The SDK loads them by name
 * (ReLinker.loadLibrary, i.e. System.loadLibrary) before it builds a camera, photo, shade finder or skin care
 * instance; their native methods are answered by the plain Java stand-in in stubs/com/renvivel/perfectlib/jniproxy,
 * so these libraries hold nothing. build/app compiles this file once per name with the machine's C compiler into
 * build/app/target/native, which the tests' JVM has on java.library.path.
 */
int perfectlib_native_stand_in;
