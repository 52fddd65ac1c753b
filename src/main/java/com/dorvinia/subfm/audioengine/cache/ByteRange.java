package com.dorvinia.subfm.audioengine.cache;

/**
 * 文件中的一段字节区间，以 "start-end" 的形式保存在 .prop 文件里
 */
public final class ByteRange {

    public long start;
    public long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static ByteRange parse(String text) {
        int split = text.indexOf('-');
        return new ByteRange(Long.parseLong(text.substring(0, split).trim()), Long.parseLong(text.substring(split + 1).trim()));
    }

    @Override
    public final String toString() {
        return start + "-" + end;
    }
}
