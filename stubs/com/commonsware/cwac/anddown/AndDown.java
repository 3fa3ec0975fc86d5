// Stand-in for CWAC-AndDown (com.commonsware.cwac.anddown.AndDown, a native Markdown library):
// a small Markdown to HTML converter written for this project. It knows paragraphs, headings
// (#), bullet (-, *, +) and numbered (1.) lists, **strong**/__strong__, *emphasis*/_emphasis_,
// `code` and [links](url); the text is HTML-escaped first.
package com.commonsware.cwac.anddown;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Covers only a line-by-line subset of Markdown: block quotes, code blocks, images, tables and
 * nested lists are not recognised here, although the library renders them. An indented line joins
 * the paragraph with its leading spaces trimmed, and a nested list item becomes a sibling item.
 */
public class AndDown {

    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*$");
    private static final Pattern BULLET = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^\\s*\\d+[.)]\\s+(.*)$");

    public String markdownToHtml(String markdown) {
        if (markdown == null) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        String list = null; // "ul" or "ol" while inside a list
        for (String line : markdown.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1)) {
            Matcher heading = HEADING.matcher(line);
            Matcher bullet = BULLET.matcher(line);
            Matcher numbered = NUMBERED.matcher(line);
            String itemList = bullet.matches() ? "ul" : numbered.matches() ? "ol" : null;
            if (line.trim().isEmpty() || heading.matches() || itemList != null) {
                closeParagraph(html, paragraph);
            }
            if (list != null && !list.equals(itemList) && (itemList != null || !line.trim().isEmpty() || heading.matches())) {
                html.append("</").append(list).append(">\n");
                list = null;
            }
            if (heading.matches()) {
                int level = heading.group(1).length();
                html.append("<h").append(level).append('>').append(inline(heading.group(2)))
                        .append("</h").append(level).append(">\n");
            } else if (itemList != null) {
                if (list == null) {
                    list = itemList;
                    html.append('<').append(list).append(">\n");
                }
                html.append("<li>").append(inline((bullet.matches() ? bullet : numbered).group(1))).append("</li>\n");
            } else if (!line.trim().isEmpty()) {
                if (paragraph.length() > 0) {
                    paragraph.append('\n');
                }
                paragraph.append(line.trim());
            }
        }
        closeParagraph(html, paragraph);
        if (list != null) {
            html.append("</").append(list).append(">\n");
        }
        return html.toString();
    }

    private static void closeParagraph(StringBuilder html, StringBuilder paragraph) {
        if (paragraph.length() > 0) {
            html.append("<p>").append(inline(paragraph.toString())).append("</p>\n");
            paragraph.setLength(0);
        }
    }

    private static String inline(String text) {
        String s = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        s = s.replaceAll("`([^`]+)`", "<code>$1</code>");
        s = s.replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>");
        s = s.replaceAll("\\*\\*(?=\\S)(.+?)(?<=\\S)\\*\\*|(?<!\\w)__(?=\\S)(.+?)(?<=\\S)__(?!\\w)", "<strong>$1$2</strong>");
        s = s.replaceAll("\\*(?=\\S)(.+?)(?<=\\S)\\*|(?<!\\w)_(?=\\S)(.+?)(?<=\\S)_(?!\\w)", "<em>$1$2</em>");
        return s;
    }
}
