#!/usr/bin/env bash
# Compiles the app (resources, Kotlin, Java) offline into BUILD_DIR (default: target).
# Helpers working at the same time: give each your own BUILD_DIR, e.g. BUILD_DIR=/tmp/build-air, for this script
# and for build/test.sh, so that builds don't overwrite each other.
cd "$(dirname "$0")/.." || exit 2
[ -n "${BUILD_DIR:-}" ] || echo "NOTE: set BUILD_DIR=/tmp/build-<yourarea> (private build folder); tests: BUILD_DIR=... bash build/test.sh -Dtest='X*'"
JAVA_HOME=/usr/lib/jvm/temurin-25-jdk-amd64 exec mvn -o -q compile -Dbuild.dir="${BUILD_DIR:-$PWD/target}" "$@"
