#!/bin/sh
# Copies into $ROOTFS_LOC the shared libraries that its ELF files need, into lib, and their program
# interpreter, from the toolchain that $compiler_prefix names; repeated until none is missing.
set -e
readelf=${compiler_prefix}readelf
gcc=${compiler_prefix}gcc
"$readelf" --version > /dev/null
sysroot=$("$gcc" -print-sysroot)
cd "$ROOTFS_LOC"
count=
while [ "$count" != "$(find . | wc -l)" ]; do
	count=$(find . | wc -l)
	find . -type f | while read -r file; do
		"$readelf" -h "$file" > /dev/null 2>&1 || continue
		"$readelf" -d "$file" | sed -n 's/.*(NEEDED).*\[\(.*\)\]/\1/p' | while read -r library; do
			if [ ! -e "lib/$library" ]; then
				source=$("$gcc" -print-file-name="$library")
				[ -f "$source" ] || { echo "Library not found: $library" >&2; exit 1; }
				cp -L "$source" "lib/$library"
			fi
		done
		interpreter=$("$readelf" -l "$file" | sed -n 's/.*interpreter: \(.*\)\]/\1/p')
		if [ -n "$interpreter" ] && [ ! -e ".$interpreter" ]; then
			mkdir -p ".$(dirname "$interpreter")"
			cp -L "$sysroot$interpreter" ".$interpreter"
		fi
	done
done
