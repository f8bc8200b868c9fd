package com.android.contacts.contactpicker;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * The picker's plain result: {@code <contacts><contact name="..."><phone type="Mobile">...</phone>...
 * </contact></contacts>}, one element per selected detail, named by its category.
 */
public class XmlIo {
    public static String writeXmlSimple(ArrayList<Group.Person> persons) throws IOException {
        XmlSerializer xml = Xml.newSerializer();
        StringWriter out = new StringWriter();
        xml.setOutput(out);
        xml.startDocument("UTF-8", true);
        xml.startTag(null, "contacts");
        for (Group.Person person : persons) {
            xml.startTag(null, "contact");
            xml.attribute(null, "name", person.getDisplayName());
            if (person.getDetailList() != null) {
                for (Group.DetailInfo detail : person.getDetailList()) {
                    if (detail.bSelected) {
                        xml.startTag(null, detail.category);
                        xml.attribute(null, "type", detail.type);
                        xml.text(detail.value);
                        xml.endTag(null, detail.category);
                    }
                }
            }
            xml.endTag(null, "contact");
        }
        xml.endTag(null, "contacts");
        xml.endDocument();
        return out.toString();
    }
}
