#!/usr/bin/env bash
# Starts the app from its launcher Activity under Robolectric (its host here), with the stand-in
# backend up, and prints the texts that the first screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/prepare.sh
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -v '^\[Robolectric\]'
