#!/bin/sh
# Packs $ROOTFS_LOC into output/rootfs.tar.gz, every entry owned by root (run under fakeroot, so
# the device nodes are kept).
set -e
tar -czf output/rootfs.tar.gz --owner=0 --group=0 -C "$ROOTFS_LOC" .
