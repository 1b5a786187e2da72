/*
 * Reads config.xml from the app assets with a namespace-aware SAX parser and fills the public
 * static fields from the attributes of the config element. Every start tag is also passed to each
 * registered external parser, so PushService reads its own elements in the same pass. Any failure
 * is logged and leaves the fields as they were, possibly null.
 */
package com.fenlezo.android.framework;

import com.fenlezo.android.framework.rpush.PushService;
import com.fenlezo.android.framework.util.LogUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Settings from the asset config.xml. Every element is also handed to the external parsers.
 */
public class Config {

	public static String PRODUCT;

	public static String DB_NAME;

	public static String configUrl;

	public static String trackId;

	public static String clientName;

	/**
	 * Each parser gets every element, including config itself, in document order.
	 */
	private static final IExternalSaxParser[] externalParsers = { new PushService() };

	public interface IExternalSaxParser {
		void startElement(String uri, String localName, String qName, Attributes attributes);
	}

	static synchronized void load() {
		try {
			InputStream in = Application.getInstance().getAssets().open("config.xml");
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Namespace awareness makes localName the unprefixed element name that
				// ConfigHandler matches on.
				factory.setNamespaceAware(true);
				factory.newSAXParser().parse(in, new ConfigHandler());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	private static class ConfigHandler extends DefaultHandler {

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// A missing attribute gives null, so a config element without db-name leaves DB_NAME
			// null.
			if ("config".equals(localName)) {
				PRODUCT = attributes.getValue("product");
				DB_NAME = attributes.getValue("db-name");
				configUrl = attributes.getValue("config-url");
				trackId = attributes.getValue("track-id");
				clientName = attributes.getValue("client-name");
			}
			for (IExternalSaxParser parser : externalParsers) {
				parser.startElement(uri, localName, qName, attributes);
			}
		}
	}
}
