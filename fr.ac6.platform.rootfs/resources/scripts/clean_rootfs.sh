#!/bin/sh
# Removes the root filesystem, its image and the fakeroot state file.
rm -rf "$ROOTFS_LOC" output/rootfs.tar.gz output/fakeroot.state
