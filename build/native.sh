#!/bin/sh
# usage: native.sh ROOT OUT JAVA_HOME — builds the native stand-ins of stubs/native into OUT with the machine's C
# compiler: the make-up engine's libraries (perfectlib.c, once per library name the SDK loads) and the EGL10 driver
# (egl10.c, against the JDK's jni.h), which the tests' JVM loads as an agent library.
set -e
mkdir -p "$2"
for name in MNN venus_tracking venus venus_skincare venus_shadefinder; do
  cc -shared -fPIC -o "$2/lib$name.so" "$1/stubs/native/perfectlib.c"
done
cc -shared -fPIC -I"$3/include" -I"$3/include/linux" -o "$2/libegl10_stand_in.so" "$1/stubs/native/egl10.c"
