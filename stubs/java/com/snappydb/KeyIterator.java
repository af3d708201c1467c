// Stand-in for snappydb's key iterator (see DB): the keys are copied when it is made, so closing it frees nothing.
package com.snappydb;

import java.util.ArrayList;
import java.util.List;

public class KeyIterator {
    private final List<String> mKeys;

    KeyIterator(List<String> keys) {
        mKeys = keys;
    }

    public Iterable<String[]> byBatch(int size) {
        List<String[]> batches = new ArrayList<>();
        for (int i = 0; i < mKeys.size(); i += size) {
            batches.add(mKeys.subList(i, Math.min(i + size, mKeys.size())).toArray(new String[0]));
        }
        return batches;
    }

    public void close() {
    }
}
