/*
 * Builds minified JavaScript and CSS bundles from an XML config. The constructor prepares one set
 * of Closure Compiler options and the built-in externs, which every doJsCompression call then
 * shares. compressFiles walks the root's element children and skips any named NoCompress. For each
 * other element it joins the files named by that element's children into a numbered temp file
 * under webAppsDir/temp. CSS may then be sprited, gets a fixed path prefix rewritten, and goes
 * through postcss with cssnano via npx; every other type goes through the Closure Compiler. The
 * temp folder is removed at the end, and a failed external step exits the JVM with code 1.
 */
package com.zoho.dashboard.compression;

import com.adventnet.iam.security.SecurityUtil;
import com.google.javascript.jscomp.AbstractCommandLineRunner;
import com.google.javascript.jscomp.CheckLevel;
import com.google.javascript.jscomp.CompilationLevel;
import com.google.javascript.jscomp.CompilerOptions;
import com.google.javascript.jscomp.DiagnosticGroups;
import com.google.javascript.jscomp.JSError;
import com.google.javascript.jscomp.Result;
import com.google.javascript.jscomp.SourceFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CompressUtil {
	
	public static Logger logger = Logger.getLogger(CompressUtil.class.getName());
	
	/**
	 * The element name is compared ignoring case, so a category named nocompress or NOCOMPRESS is
	 * skipped too.
	 */
	public static final String NO_COMPRESS = "NoCompress";
	
	public static final List<String> COMPRESSION_FILES = Arrays.asList("/compress-config-page.xml");
	
	/**
	 * Built once in the constructor and reused for each JavaScript compile, so a change here
	 * affects every bundle.
	 */
	private CompilerOptions compilerOptions;
	
	/**
	 * If loading the externs throws, the exception is only logged at INFO and this field stays
	 * null.
	 */
	private List<SourceFile> externFiles;
	
	public CompressUtil()
	{
		// This order is required: loadExternSourceFiles reads the environment from
		// compilerOptions.
		buildClosureOptions();
		loadExternSourceFiles();
	}
	
	
	private void buildClosureOptions(){
		
		compilerOptions = new CompilerOptions();
		// The preset is applied first, and the setters below then override parts of it.
		CompilationLevel.SIMPLE_OPTIMIZATIONS.setOptionsForCompilationLevel(compilerOptions);
		compilerOptions.setEmitUseStrict(false);
		compilerOptions.setStrictModeInput(false); 
		// NO_TRANSPILE keeps the output at the input's language level instead of lowering it.
		compilerOptions.setLanguageOut(CompilerOptions.LanguageMode.NO_TRANSPILE);
		// Turns off ES5 strict-mode diagnostics, so source that is not strict compiles without
		// those warnings.
		compilerOptions.setWarningLevel(DiagnosticGroups.ES5_STRICT, CheckLevel.OFF);
	}
	
	private void loadExternSourceFiles() {
		try {
			externFiles = AbstractCommandLineRunner.getBuiltinExterns(compilerOptions.getEnvironment());
			logger.log(Level.INFO, "FETCHING EXTERNAL REQUIRED FILES ARE SET.");
		} catch (Exception ioException) {
			logger.log(Level.INFO, ioException.getMessage(), ioException);
		}
	}
		
	public void compressFiles(String webAppsDir, String configFileDir, String toWriteDir, String configFileName) throws Exception{

  		// mkdir creates only the last level and its result is ignored, so webAppsDir must already
  		// exist.
  		new File(webAppsDir+"/temp/").mkdir();
 		
 		DocumentBuilder builder =  SecurityUtil.getDocumentBuilder();
		Document document = builder.parse(new File (configFileDir + "/" + configFileName));
		Element element = document.getDocumentElement();
		NodeList catNodes = element.getChildNodes();
		
		

			// The loop covers every child node, text and comments included, so nodeCount skips
			// numbers. With whitespace at index 0, the first category is written as tempFile1, and
			// names stay unique.
			for(int nodeCount=0;nodeCount<catNodes.getLength();nodeCount++){
			
			Node catNode = catNodes.item(nodeCount);
			
			if(catNode.getNodeType()==Node.ELEMENT_NODE){
				
				Element catElem = (Element) catNode;
				if(NO_COMPRESS.equalsIgnoreCase(catElem.getNodeName()))
				{
					continue;
				}
				// getAttribute returns an empty string when the attribute is absent, so a missing
				// outpath puts the output directly under toWriteDir.
				String outPath = catElem.getAttribute("outpath");
				String outImagePath = catElem.getAttribute("outimagepath");
				String compName = catElem.getAttribute("name");
				String fileType = catElem.getAttribute("filetype");
				String generateSprite = catElem.getAttribute("generatesprite");
				
				// For example, webAppsDir "/w", nodeCount 3 and filetype "css" give
				// /w/temp/tempFile3.css.
				File tempFile = new File(webAppsDir+"/temp/tempFile"+nodeCount+"."+fileType);

				FileWriter tempFileWriter = new FileWriter(tempFile);
				BufferedWriter tempBuffWriter = new BufferedWriter(tempFileWriter);
				
				FileReader inputFileReader;
	   			BufferedReader inputBuffReader;
				try
				{	
				
					NodeList fileNodes = catNode.getChildNodes();
					// Files are joined in document order. Each path is appended to webAppsDir as
					// is, so it needs a leading separator.
					for(int fileCount=0; fileCount < fileNodes.getLength(); fileCount++)
					{
						Node fileNode = fileNodes.item(fileCount);
						if(fileNode.getNodeType()==Node.ELEMENT_NODE)
						{
							Element fileElement = (Element) fileNode;
							String inputFilePath = fileElement.getAttribute("path");
							logger.log(Level.INFO, "Current File ::::{0}",inputFilePath);
							File inputFile = new File(webAppsDir+inputFilePath);
							
				   			inputFileReader = new FileReader(inputFile);
				   			inputBuffReader = new BufferedReader(inputFileReader);
							try
							{				     		
								String line = "";
								while((line = inputBuffReader.readLine())!=null)
								{
										
									// Adding "\n" after every line keeps the last line of one file
									// from running into the next, and it turns all line endings
									// into \n.
									tempBuffWriter.write(line+"\n");
								}
							}
							catch(Exception e)
							{
								throw e;
							}
							finally
				   			{
					   			// Errors from closing are swallowed, so they never hide a read
					   			// failure that is already being thrown.
					   			try
					   			{
						   			inputBuffReader.close();
						   			inputFileReader.close();
					   			}
					   			catch(Exception e)
					   			{
						   			
					   			}
				   			}
						}
					}
				}
				catch(Exception excp)
				{
					// A missing or unreadable input file ends the run; no partial output is written.
					logger.log(Level.SEVERE, "Exception", excp);
					throw excp;
				}
				finally
				{
					// The writer must be closed here so that the buffered content is flushed
					// before the temp file is read below.
					tempBuffWriter.close();
					tempFileWriter.close();
				}
			
		 		// The path is built by plain concatenation, so toWriteDir and outPath must carry
		 		// their own separators. For example, "/w" + "/out" + "/css/" + "main" + ".css"
		 		// gives /w/out/css/main.css.
		 		File outFolder = new File(webAppsDir+toWriteDir+outPath);  
		 		if(!outFolder.exists())
		 			outFolder.mkdirs();
		 		
		 		String filePath =  webAppsDir+"/temp/tempFile"+nodeCount+"."+fileType;
				String outputFilePath = webAppsDir+toWriteDir+outPath+compName+"."+fileType;
				  
  	  			// Only "css", in any case, takes this branch; every other filetype is treated as
  	  			// JavaScript.
  	  			if("css".equalsIgnoreCase(fileType))
  	  			{
  	  				if("true".equalsIgnoreCase(generateSprite))
  	  				{
  	  					SpriteGenerator spriteGenerator = new SpriteGenerator();
  	  					// SpriteGenerator gets the temp file name relative to webAppsDir. The next
  	  					// line reads the sprite_-prefixed copy at that fixed path.
  	  					spriteGenerator.generate(webAppsDir,"tempFile"+nodeCount+"."+fileType,compName,toWriteDir+outImagePath,"AUTO");
  	  					filePath = webAppsDir+"/temp/sprite_tempFile"+nodeCount+"."+fileType;
  	  				}
  	  				String content = getFileContentAsString(filePath);
  	  				// Every match is replaced with toWriteDir. Because replaceAll reads "$" and
  	  				// "\" in the replacement as special characters, toWriteDir must not contain
  	  				// them unescaped.
  	  				Pattern pattern = Pattern.compile("/appcreator");
					Matcher matcher = pattern.matcher(content);
					content = matcher.replaceAll(toWriteDir);
  	  				// The rewritten CSS is saved to a new temp file because postcss takes its
  	  				// input from a file path.
  	  				filePath = webAppsDir+"/temp/replaced_tempFile"+nodeCount+"."+fileType;
  	  				writeStringtoFile(content, filePath);
  	  				doCssCompression(filePath,outputFilePath);
  	  			}
  	  			else
  	  			{
  	  				String content = getFileContentAsString(filePath);
  	  				// The raw concatenation is written first, and doJsCompression overwrites it
  	  				// with the compiled code on success.
  	  				writeStringtoFile(content, outputFilePath);
  	  				doJsCompression(filePath,outputFilePath);
  	  			}
			}
		}
		// Deletes the temp folder together with its sprite_ and replaced_ copies. An exception
		// earlier in the run skips this step.
		fileFolderDelete(new File(webAppsDir+"/temp/"));
		
	}



    /**
     * Runs postcss through npx, so Node and the postcss, postcss-cli and cssnano packages must be
     * reachable from the working directory. waitFor blocks until the process ends.
     */
    public void doCssCompression(String filePath, String outputFilePath) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(
            "npx", "postcss", filePath, 
            "--use", "cssnano",
            "-o", outputFilePath,
            "--no-map");
            
        Process process = pb.start();
        int exitCode = process.waitFor();

 		if (exitCode != 0) {
       		 // stderr is read only after the process has exited and only when it failed; stdout is
       		 // never read.
       		 String errorOutput = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
       		 logger.log(Level.SEVERE, "cssnano process failed with exit code {0}. Error output: {1}", new Object[]{exitCode, errorOutput});
       		 System.exit(1);
    	}
	}

public void doJsCompression(String filePath, String outputFilePath) throws Exception {
    // A new Compiler is made for each call, while the options and externs are shared across calls.
    com.google.javascript.jscomp.Compiler compiler = new com.google.javascript.jscomp.Compiler();
    SourceFile input = SourceFile.fromFile(filePath, StandardCharsets.UTF_8);

    Result result = compiler.compile(externFiles, 
                                     Arrays.asList(input), 
                                     compilerOptions);
 	if (result.success) {
       // toSource returns the compiled text of the single input.
       String compressedCode = compiler.toSource();
       writeStringtoFile(compressedCode, outputFilePath);
   	 } else {
        logger.log(Level.SEVERE, "JavaScript compression failed for file: {0}", outputFilePath);
        for (JSError error : result.errors) {
            logger.log(Level.SEVERE, error.toString());
        }
        System.exit(1);
    }
}
	

	/*Method to delete files and folders*/
	public static void fileFolderDelete( File file)
	{
		if(!file.exists())
			return;

		if(file.isDirectory())
		{
			for ( File f : file.listFiles())
				fileFolderDelete( f );
		}
		file.delete();
	}	
	
	/**
	 * A missing file throws FileNotFoundException from the constructor. A read error is only
	 * logged, and the partial text is returned. Each line gains "\n", so "a" with no trailing
	 * newline comes back as "a\n".
	 */
	public static String getFileContentAsString(String filePath) throws FileNotFoundException
	{
		FileReader inputFileReader = new FileReader(new File(filePath));
   		BufferedReader inputBuffReader = new BufferedReader(inputFileReader);
		StringBuffer fileBuffer = new StringBuffer();
		String line =  "";
		
		try
     	{
	     	while((line = inputBuffReader.readLine()) != null)
	     	{
	        	fileBuffer = fileBuffer.append(line+"\n");
	     	}
		}
		catch(Exception excp)
		{
			logger.log(Level.SEVERE, "Exception", excp);
		}
		finally
	   	{
		   try
		   {
		   		inputBuffReader.close();
		   		inputFileReader.close();
		   }
		   catch(Exception excp)
		   {
		   		logger.log(Level.SEVERE, "Exception", excp);
		   }
	   	}
		return fileBuffer.toString();
	}
	
	
	/**
	 * Creates or overwrites the file. Only opening it can throw; write and close errors are logged
	 * and then swallowed.
	 */
	public static void writeStringtoFile(String content, String filePath) throws IOException
	{
		FileWriter fileWriter = new FileWriter(new File(filePath));
   		BufferedWriter buffWriter = new BufferedWriter(fileWriter);
   		try
	   	{
	   		buffWriter.write(content);
	   	}
	   	catch(Exception exp)
	   	{
	   		logger.log(Level.SEVERE, "Exception", exp);
	   	}
   		finally
   		{
	   		try
	   		{
		   		buffWriter.close();
		   		fileWriter.close();
	   		}
	   		catch(Exception e)
	   		{
	   			logger.log(Level.SEVERE, "Exception", e);
	   		}
   		}
	}
}
