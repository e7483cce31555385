#!/bin/sh
# Deprecated step: generates the skeleton of the root filesystem.
exec sh "$(dirname "$0")/generate_skeleton.sh"
