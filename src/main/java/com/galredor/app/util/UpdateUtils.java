package com.galredor.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.AtomicFile;
import android.util.Log;

import com.galredor.app.ApplicationClass;
import com.galredor.app.update.PhotoManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class container of different utils methods related with the update service and actions
 * 
 *
 */
public class UpdateUtils{

	public final static String SLASH = "/";//char '/'
	public final static String RACK_XML_SERVER_PATH = "rack.xml";
	public final static String VERSION_XML_SERVER_PATH = "version.xml";
	
	private final static String TAG = UpdateUtils.class.getCanonicalName();

	/**
	 * Utility class
	 */
	
	public UpdateUtils() {
		super();
	}

	/**
	 * Copies all the bytes of the input stream into the output stream.
	 * 
	 * @param in source stream.
	 * @param out destination stream.
	 */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		final byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}
	
	private static byte[] downloadRack(final URL srcUrl) throws IOException {
	
		HttpURLConnection httpConn = (HttpURLConnection) srcUrl.openConnection();
		InputStream srcIn = httpConn.getInputStream();

		final int READ_SIZE = 2048;
		byte[] tempBuffer = new byte[READ_SIZE];
		int tempOffset, bufferLeft, readResult;
		
		tempOffset = 0;
		bufferLeft = tempBuffer.length;
		while (true) {
		  // If nothing left in the tempBuffer, grow it by READ_SIZE bytes
		  // and keep reading into it.
		  if (bufferLeft <= 0) {
			   
			  // Always reset bufferLeft, since we'll want to read in at most
		    // READ_SIZE thereafter.
		    bufferLeft = READ_SIZE;
		    // Make a new tempBuffer that is READ_SIZE bytes bigger.
		    tempBuffer = Arrays.copyOf(tempBuffer, tempBuffer.length
		        + READ_SIZE);
		  }

		  // Read the incoming stream into the tempBuffer starting at the 
		  // tempOffset, and no more than bufferLeft will try to be read. i.e. if
		  // bufferLeft is 300, tempOffset is 1000, it will read into the
		  // tempBuffer starting at position 1000 and no more than 300 bytes.
		  readResult = srcIn.read(tempBuffer, tempOffset, bufferLeft);
		  if (readResult < 0) {
		    // Reach the end of the stream when read returns a negative value.
		    break;
		  }

		  // Update our internal counters to keep track of the tempOffset and
		  // the bufferLeft.
		  tempOffset += readResult;
		  // Since we put readResult bytes at tempOffset, we subtract those 
		  // from bufferLeft.
		  bufferLeft -= readResult;
		}

		// Now we trim the tempBuffer to the actual length we used to read the input
		// stream and return that.
		byte[] buffer = new byte[tempOffset];
		System.arraycopy(tempBuffer, 0, buffer, 0, tempOffset);
		// Release the stream resources.
		srcIn.close();
		return buffer;
	 }
	
	public static boolean downloadAndCopyRackAtomicFile(URL rackURL, final String destPath) {
		
		File dir = new File(destPath);
		AtomicFile atomicDestPath = new AtomicFile(dir);
		FileOutputStream out = null;
		boolean result = false;
		try{
			out = atomicDestPath.startWrite();
			final byte[] data = downloadRack(rackURL);
			if (data != null) {
				out.write(data);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				final InputStream bais = new ByteArrayInputStream(data);
				InputSource inputSource = new InputSource(bais);
				// Parsing only validates the downloaded rack before it replaces the old one
				builder.parse(inputSource);
				atomicDestPath.finishWrite(out);
				result = true;
			} else {
				atomicDestPath.failWrite(out);
			}
		}  catch (IOException e) {
			if (out != null) {
				atomicDestPath.failWrite(out);
			}
		} catch (ParserConfigurationException e) {
			atomicDestPath.failWrite(out);
		} catch (SAXException e) {
			Log.w(TAG, "The rack downloaded isn't consistent restoring old one");
			atomicDestPath.failWrite(out);
		}
		return result;
	}
	
	/**
	 * Downloads the rack xml file from the server into the internal files folder.
	 * 
	 * @param app current application.
	 * @return true if the rack was downloaded and is a well formed xml.
	 */
	public static boolean downloadXMLFileFromServer(final ApplicationClass app) {

		boolean rackOK = false;
		try {
			URL resURL = new URL(app.getBaseURL() + SLASH + RACK_XML_SERVER_PATH);
			String filePath = app.getFilesDir() + SLASH + UpdateUtils.RACK_XML_SERVER_PATH;
			rackOK = downloadAndCopyRackAtomicFile(resURL, filePath);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} 
		return rackOK;
	}
	
	
	/**
	 * Downloads the necessary images to show on the new rack.
	 * 
	 * @param pContext context used to read the rack and the pending downloads.
	 * @param app current application.
	 */
	public static void downloadChangedImages(final Context pContext, final ApplicationClass app){
		Set<String> ids = new HashSet<String>();
		List<String> allIds =  new ArrayList<String>();
		int oldVersion = app.obtainAppCatalogVersion();
		int currentId;
		try {

			DocumentBuilderFactory db = DocumentBuilderFactory.newInstance();
			db.setNamespaceAware(true);
			DocumentBuilder dbb = db.newDocumentBuilder();
			InputStream rackStream = pContext.openFileInput(RACK_XML_SERVER_PATH);
			InputSource inputSource = new InputSource(rackStream);
			Document doc;
			try {
				doc = dbb.parse(inputSource);
			} finally {
				rackStream.close();
			}
			NodeList updatesList = doc.getDocumentElement().getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE,XMLUtils.RACK_VERSION_NUMBER);
			for (int i = 0; i < updatesList.getLength(); i++) {
				Element currentVersion = (Element) updatesList.item(i);
				NodeList imageUpdates = currentVersion.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.RACK_IMAGE_UPDATE_ELEMENT);
				for(int j = 0; j < imageUpdates.getLength (); ++j){
					final Element imageElement = (Element) imageUpdates.item(j);
					final String imageUpdateAction = imageElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.RACK_IMAGE_UPDATE_ACTION);
					if(imageUpdateAction.equals(XMLUtils.RACK_IMAGE_ACTION_ADD)){
						currentId = Integer.parseInt(currentVersion.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.RACK_VERSION_NUMBER));
						if(currentId > oldVersion){
							ids.add(imageElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.RACK_IMAGE_UPDATE_PATH));		
						}
						allIds.add(imageElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.RACK_IMAGE_UPDATE_PATH));
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			allIds = null;
		} catch (SAXException e) {
			e.printStackTrace();
			allIds = null;
		} catch (IOException e) {
			e.printStackTrace();
			allIds = null;
		}
		// Delete the files on the device that are not on the new Rack.xml; with no readable rack
		// allIds is null and nothing is deleted
		deleteOldResourcesFiles(pContext, allIds);
		// Retry the failed downloads 
		SharedPreferences pendingDownloads = pContext.getSharedPreferences("photosToDownload.xml", Context.MODE_PRIVATE);
		Map<String,?> keyPairs = pendingDownloads.getAll();
		Set<String> photosUrls = keyPairs.keySet();
		pendingDownloads.edit().clear().commit();
		PhotoManager.getInstance(app);
		if(!photosUrls.isEmpty()){
			for( final String photoURL : photosUrls){
				try {
					// Retry the failed downloads
					Log.d(TAG, "(re)Try to download the image: "+photoURL);
					PhotoManager.startDownload(new URL(photoURL));
				} catch (MalformedURLException e) {
					Log.e(TAG, "MalformedURLException on URL: "+photoURL);
				}
			}
		}
		for(Iterator<String> idsIterator = ids.iterator(); idsIterator.hasNext();){
			final String imageURLEnding = idsIterator.next();
			Log.d(TAG, "downloading the new image: "+imageURLEnding);
			try {
				PhotoManager.startDownload(new URL(app.getBaseURL()+ UpdateUtils.SLASH + imageURLEnding));
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}
	}

	public static boolean hasNetworkConnection(final Context context){
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
	}

	/**
	 * Check in the server if there is an update and gives the last version of the catalog
	 * @param app current application.
	 * @return the version of the catalog, or -1 if it could not be obtained
	 */
	public static int obtainServerCatalogLastVersion(ApplicationClass app) {
		final HttpGet httpRequest = new HttpGet( app.getBaseURL() + UpdateUtils.SLASH + VERSION_XML_SERVER_PATH );
		final HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 5000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters); 
		String strReturn = null;
		try {
			HttpResponse response = httpClient.execute(httpRequest);
			int status = response.getStatusLine().getStatusCode();
			if ( status==HttpStatus.SC_OK || status==HttpStatus.SC_CREATED ) {				
				final HttpEntity httpEntity = response.getEntity();
				final InputStream entity = httpEntity.getContent();
					Log.d("update","Obtain version.xml from server to check if updates available");
					DocumentBuilderFactory db = DocumentBuilderFactory.newInstance();
					db.setNamespaceAware(true);
					DocumentBuilder dbb = db.newDocumentBuilder();
					InputSource inputSource = new InputSource(entity);
					Document doc = dbb.parse(inputSource);
					strReturn = doc.getDocumentElement().getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.RACK_VERSION_NUMBER);
					Log.i("update", "Server version is:"+strReturn);
				return Integer.decode(strReturn);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * This method deletes the images files that they are in the device but not in the new Rack.xml
	 * @param context
	 * @param allIds list of the image files on the new Rack.xml
	 */
	public static void deleteOldResourcesFiles(Context context, List<String> allIds) {
			if(allIds != null){
				String [] allDeviceImagesFiles = context.fileList();
				for(String strFile: allDeviceImagesFiles){
					if ((strFile.toLowerCase().endsWith(".png") ||
							strFile.toLowerCase().endsWith(".jpg")) &&
							!strFile.equalsIgnoreCase("default-rack-image.png") &&
							!allIds.contains(strFile)){
						File dir = context.getFilesDir();
						File file = new File(dir, strFile);
						boolean deleted = file.delete();
						if(!deleted){
							Log.w(UpdateUtils.class.getCanonicalName(), "There is an error deleting the file:"+strFile);
						}
					}
				}
			}
	}
}
