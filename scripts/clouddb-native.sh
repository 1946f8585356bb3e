#!/bin/bash
# Builds the Cloud DB native stand-in (stubs/native/clouddb_jni.c) into <target>/native/libclouddb.so.
# Usage: clouddb-native.sh <basedir> <target dir> <java.home>
set -e
src="$1/stubs/native/clouddb_jni.c"
out="$2/native/libclouddb.so"
[ "$out" -nt "$src" ] && exit 0
mkdir -p "$2/native"
gcc -shared -fPIC -O2 -I"$3/include" -I"$3/include/linux" -o "$out" "$src"
