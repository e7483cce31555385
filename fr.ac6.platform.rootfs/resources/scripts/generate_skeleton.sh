#!/bin/sh
# Creates the minimal tree of the root filesystem in $ROOTFS_LOC, with a few /etc files and the
# device nodes (run under fakeroot).
set -e
mkdir -p "$ROOTFS_LOC"
cd "$ROOTFS_LOC"
mkdir -p bin sbin dev etc lib proc sys tmp usr/bin usr/lib var root
chmod 1777 tmp
echo "root:x:0:0:root:/root:/bin/sh" > etc/passwd
echo "root:x:0:" > etc/group
echo "rootfs" > etc/hostname
[ -e dev/console ] || mknod -m 600 dev/console c 5 1
[ -e dev/null ] || mknod -m 666 dev/null c 1 3
