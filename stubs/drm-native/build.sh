#!/bin/bash
# Builds the DRM native engine stand-in (engine.c) as libWVphoneAPI.so into the folder given as $1,
# with gcc and the JDK's jni.h (x86 and Arm alike).
set -euo pipefail
out=${1:?usage: build.sh OUTPUT_DIR}
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libWVphoneAPI.so" "$(dirname "$0")/engine.c" -lpthread
