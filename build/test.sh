#!/usr/bin/env bash
# Runs the tests offline in BUILD_DIR (default: target); extra arguments go to Maven, e.g. -Dtest='LoginTest'.
cd "$(dirname "$0")/.." || exit 2
JAVA_HOME=/usr/lib/jvm/temurin-25-jdk-amd64 exec mvn -o -q test -Dbuild.dir="${BUILD_DIR:-$PWD/target}" -Dsurefire.failIfNoSpecifiedTests=false "$@"
