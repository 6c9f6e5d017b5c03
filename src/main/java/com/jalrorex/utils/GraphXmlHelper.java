/*
 * Keeps a sticker layout as an XML document in a file on external storage, through a singleton
 * created on first use. Creating the instance loads the file or, if it is missing, unreadable or
 * has a root other than graphconfig, writes a new document with an empty graphconfig root.
 * saveGraph appends to that in-memory document and writes the whole of it out. Every write goes to
 * a backup path first, which is then renamed onto the graph path.
 */
package com.jalrorex.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class GraphXmlHelper {

	/**
	 * Created on the first getInstance call; that call also does file I/O through the constructor.
	 */
	private static GraphXmlHelper instance;
	/**
	 * graphDocument is the in-memory document that saveGraph appends to and writeGraphFile
	 * serializes.
	 */
	private Document graphDocument , backupDocument;
	private String pendingMessage;
	private String graphPath;
	private String backupPath;
	private byte[] cachedBytes;
    private String[] tagNames , tagValues ;

    public static GraphXmlHelper getInstance() {
		if (instance == null)
			instance = new GraphXmlHelper();

		return instance;
	}

	private GraphXmlHelper() {
		backupDocument =  graphDocument= null;
		pendingMessage = "";
		graphPath = "sdcard/stickotext/stickers.xml";
		backupPath = "sdcard/stickotext/stickersbak.xml";
		cachedBytes = null;
		tagNames =	tagValues = null;

		// These external-storage paths are the ones in effect; the values set above are replaced.
		graphPath = Environment.getExternalStorageDirectory()+"/stickers.xml";
		backupPath = Environment.getExternalStorageDirectory()+"/stickersbak.xml";
		// Runs here, so the graph file exists once the first getInstance returns, unless the write
		// failed.
		loadOrCreate();
	}

	/**
	 * Result of File.renameTo, logged; false means the file was not moved, and no exception is
	 * thrown.
	 */
	private boolean renameFile(String srcPath, String destPath) {
		Log.d("GraphXMLHelper", "renameFile");
		File f = new File(srcPath);
		File f2 = new File(destPath);
		boolean success = f.renameTo(f2);
		if (!success) {
			Log.d("GraphXMLHelper", "renameFile failed");
		} else {
			Log.d("GraphXMLHelper", "renameFile sucsess");
		}
		return success;
	}



	/**
	 * Returns null for a missing file, a parse or I/O error, an empty document or a root not named
	 * graphconfig; otherwise returns the parsed document, which is also left in graphDocument.
	 */
	private Document readGraphFile(){
		graphDocument = null;
		graphDocument = new Document();
		File file = new File(graphPath);
		if(!file.exists()){
			Log.d("GraphXMLHelper", "Graph XML not exist");
			return null;
		}else {
			try (FileInputStream fileIs = new FileInputStream(file)) {
				XmlPullParser parser = new KXmlParser();
				parser.setInput(fileIs, null);
				parser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, false);
				graphDocument.parse(parser);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}


		if(graphDocument == null || graphDocument.getChildCount()==0){
			graphDocument = null;
			return null;
		}else if(graphDocument!=null){
			Element root = graphDocument.getRootElement();
			if(root!=null && !root.getName().equals("graphconfig")){
				graphDocument = null;
			}
			return graphDocument;
		}
		}

		return null;
	}

	/**
	 * Each call adds another graph element under the root; earlier ones stay in the document and
	 * in the file. Example: two saves of three images leave two graph elements holding six image
	 * elements. Numbers are written by string concatenation, e.g. posX 12.5f becomes "12.5".
	 * Nothing happens if graphDocument is null, and a failed write is only printed.
	 */
	public void saveGraph(ArrayList<GraphImage> images, int bgColor){
		Document doc = graphDocument ;
		if(doc!=null){

			Element rootNode =  doc.getRootElement();

			Element config =  doc.createElement("", "graph");
			config.setAttribute("", "bg_color", ""+bgColor);
			for(int i=0;i<images.size();i++){
				Element entry =  doc.createElement("", "image");
				GraphImage gimg = images.get(i);
				
				entry.setAttribute("", "x", ""+gimg.posX);
				entry.setAttribute("", "y", ""+gimg.posY);
				entry.setAttribute("", "s", ""+gimg.scale);
				entry.setAttribute("", "r", ""+gimg.rotation);
				entry.setAttribute("", "filename", ""+gimg.spec.fontName);
				// image_type holds spec.fontSize, the same value that selects the type 1 branch
				// below.
				entry.setAttribute("", "image_type", ""+gimg.spec.fontSize);
				entry.setAttribute("", "category", "desi_general");
				System.out.println("imagetype "+gimg.spec.fontSize);
				// Type 1 entries also store text style, so spec.snapshot must be non-null for
				// them.
				if(gimg.spec.fontSize == 1){
					System.out.println("imagetype "+gimg.spec.snapshot.accentColor);
					entry.setAttribute("", "color_light", ""+gimg.spec.snapshot.accentColor);
					entry.setAttribute("", "color_dark", ""+gimg.spec.snapshot.color);
					entry.setAttribute("", "font_index", ""+gimg.spec.snapshot.index);
					entry.setAttribute("", "style_type", ""+gimg.spec.snapshot.mode);
					entry.setAttribute("", "text", ""+gimg.spec.snapshot.text);
				}
				
				config.addChild(Element.ELEMENT, entry);
				System.out.println(i+" xposxml to"+gimg.posX+"rotation"+gimg.rotation+"scale "+gimg.scale );
			}


			rootNode.addChild(Element.ELEMENT, config);

			try {
				writeGraphFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the document now held, either the one read from disk or the new one just written.
	 */
	public Document loadOrCreate() {

        graphDocument = readGraphFile();

		if(graphDocument!=null){
			graphDocument.getRootElement();

		}else {
			// The new document is written at once, so the file exists before any save.
			graphDocument = new Document();
			Element root = graphDocument.createElement("", "graphconfig");
			graphDocument.addChild(Element.ELEMENT, root);

			try {
				writeGraphFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return graphDocument;
	}

	/**
	 * Does nothing when graphDocument is null; errors creating, opening or writing the backup file
	 * reach the caller, and the stream is closed either way.
	 */
	public void writeGraphFile() throws IOException {
		if (graphDocument != null) {
			XmlSerializer serializer = new KXmlSerializer();

			Log.d("GraphXMLHelper",
					"write changes to Sequencer backup XML");
			File file = new File(backupPath);
			if (!file.exists()) {
				if (file.createNewFile()) {
					Log.d("GraphXMLHelper", "New File Created Sucessfully ");
				}
			}
			FileOutputStream fileos = null;
			fileos = new FileOutputStream(file);
			try {
				serializer.setOutput(fileos, null);
				if (serializer != null) {
					graphDocument.write(serializer);
					serializer.flush();
				}
			} finally {
				// Closed on a failed write too, before the exception goes on.
				fileos.close();
			}

			// Write to the backup file first, then move it over the graph file
			renameFile(backupPath, graphPath);
			// After a successful rename nothing is left at the backup path, so delete returns
			// false; if the rename failed, the backup is deleted and the graph file keeps its
			// previous content.
			if(file.delete()){
			      Log.d("GraphXMLHelper", "Backup File Deleted Sucessfully ");
			    }

		}
	}

}
