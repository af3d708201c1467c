// Stand-in for PdfiumAndroid (native, cannot load on the JVM): the document meta and outline types. The
// platform PdfRenderer behind the stand-in PDFView reads neither, so Meta stays empty and the outline has no entries.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    /** PdfRenderer does not read the document information, so every field is unknown (null). */
    public static class Meta {
        public String getTitle() {
            return null;
        }

        public String getAuthor() {
            return null;
        }

        public String getSubject() {
            return null;
        }

        public String getKeywords() {
            return null;
        }

        public String getCreator() {
            return null;
        }

        public String getProducer() {
            return null;
        }

        public String getCreationDate() {
            return null;
        }

        public String getModDate() {
            return null;
        }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        private String title;
        private long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
