#!/bin/sh
# Copies the build tree of each package of $list_packages (':'-separated full names) into
# $ROOTFS_LOC.
set -e
IFS=:
for name in $list_packages; do
	cp -a "$PLATFORM_LOC/packages/$name/." "$ROOTFS_LOC/"
done
