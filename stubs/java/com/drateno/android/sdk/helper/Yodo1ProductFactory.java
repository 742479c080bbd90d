// Replacement for the SDK core's product list: the game's "yodo1_products.xml" in the app's files dir.
package com.drateno.android.sdk.helper;

import android.content.Context;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.sdk.kit.YLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Yodo1ProductFactory {
    private static final Yodo1ProductFactory INSTANCE = new Yodo1ProductFactory();

    public static Yodo1ProductFactory getInstance() {
        return INSTANCE;
    }

    /** Every element with a "productId" attribute, in document order; empty when the file is missing or bad. */
    public List<Element> getAllProduct() {
        List<Element> products = new ArrayList<Element>();
        Context context = Yodo1OPSBuilder.getInstance().getApplicationContext();
        if (context == null) {
            return products;
        }
        File file = new File(context.getFilesDir(), "yodo1_products.xml");
        if (!file.isFile()) {
            return products;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList all = doc.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element element = (Element) all.item(i);
                if (element.hasAttribute("productId")) {
                    products.add(element);
                }
            }
        } catch (Exception e) {
            YLog.e("Yodo1ProductFactory cannot read " + file, e);
        }
        return products;
    }
}
