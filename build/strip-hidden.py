#!/usr/bin/env python3
# android-all (the Robolectric runtime jar) carries the platform's hidden API, which the SDK's android.jar leaves
# out; the app's getUser() (UserBadAuthorityView) clashes at compile time with the hidden Context.getUser().
# Copies the named classes out of the jar without the named method, for javac only (deleted after compile).
# usage: strip-hidden.py JAR OUTDIR METHOD CLASS...
import struct, sys, zipfile, os
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def strip(data, method):
    pos, n, utf = 10, struct.unpack('>H', data[8:10])[0], {}
    i = 1
    while i < n:
        tag = data[pos]
        if tag == 1:
            ln = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            utf[i] = data[pos + 3:pos + 3 + ln].decode('utf-8', 'replace')
            pos += 3 + ln
        else:
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    pos += 6
    pos += 2 + 2 * struct.unpack('>H', data[pos:pos + 2])[0]

    def members(pos, drop):
        out, count = [], struct.unpack('>H', data[pos:pos + 2])[0]
        pos += 2
        for _ in range(count):
            start, name = pos, utf[struct.unpack('>H', data[pos + 2:pos + 4])[0]]
            attrs = struct.unpack('>H', data[pos + 6:pos + 8])[0]
            pos += 8
            for _ in range(attrs):
                pos += 6 + struct.unpack('>I', data[pos + 2:pos + 6])[0]
            if name != drop:
                out.append(data[start:pos])
        return out, pos
    _, pos = members(pos, None)
    methods_start = pos
    kept, pos = members(pos, method)
    return data[:methods_start] + struct.pack('>H', len(kept)) + b''.join(kept) + data[pos:]

jar, out, method = sys.argv[1:4]
with zipfile.ZipFile(jar) as z:
    for cls in sys.argv[4:]:
        path = cls.replace('.', '/') + '.class'
        os.makedirs(os.path.join(out, os.path.dirname(path)), exist_ok=True)
        open(os.path.join(out, path), 'wb').write(strip(z.read(path), method))
