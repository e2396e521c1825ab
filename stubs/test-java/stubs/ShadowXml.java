// Stand-in for the host's missing native part: Robolectric has no native expat, so
// android.util.Xml.parse(InputStream, Encoding, ContentHandler) fails there. This shadow hands the
// parse to the JDK's SAX parser (namespace-aware, so localName is filled as on a device).
package stubs;

import android.util.Xml;
import java.io.InputStream;
import javax.xml.parsers.SAXParserFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml {
    @Implementation
    public static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(contentHandler);
        InputSource source = new InputSource(in);
        source.setEncoding(encoding.name().replace("_", "-"));
        reader.parse(source);
    }
}
