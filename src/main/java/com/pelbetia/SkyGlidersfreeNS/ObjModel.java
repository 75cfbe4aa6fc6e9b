/*
 * Loads a Wavefront OBJ mesh from the app's assets and draws it with OpenGL ES 2. The constructor
 * parses the file and expands every face corner into its own position, texture-coordinate and
 * normal entries, so the index list is just 0..n-1. initProgram, run with a current context,
 * uploads those arrays to buffer objects on SDK levels above 8 and compiles and links the shader
 * pair. loadTexture decodes the texture chosen by setRawResource. draw then sets the uniforms,
 * binds the texture and issues one indexed triangle draw, reading buffer objects or client-side
 * buffers by the same SDK test.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public final class ObjModel {

//Object Model Handling
//Object loading, rendering and texturing.
	
int bufferIds[] = new int[1];
public FloatBuffer vertexBuffer;
public FloatBuffer normalBuffer;
public FloatBuffer texCoordBuffer;
private Drawable loadedTexture;
/**
 * Static, so it counts the face lines read by every ObjModel in the process, not just this one's.
 */
private static int faceCount=0;
private int programId;
private int rawResourceId;
private int positionAttrib;
private int normalAttrib;
private int mvpMatrixUniform;
private Context context;
/**
 * One entry per corner, holding that corner's own position 0..n-1. Stored as char so each entry is
 * the 16-bit unsigned value that GL_UNSIGNED_SHORT reads.
 */
private CharBuffer indexBuffer;
/**
 * These buffer object names are filled by initProgram. They stay 0 until then, and on SDK levels
 * of 8 or below, where draw reads the client-side buffers instead.
 */
private int indexVbo;
private int vertexVbo;
private int texCoordVbo;
private int normalVbo;
private Color4 tint;
public int lastIndex;

	/**
	 * Normals go through u_modelMatrix with w = 0, so translation leaves them unchanged. v_vertex
	 * keeps the model-matrix position for fragment lighting, while gl_Position uses the full
	 * mvpMatrix.
	 */
	private String vertexShaderSource =
		"uniform mat4 mvpMatrix;     \n"        // A constant representing the combined model/view/projection matrix.
		+ "uniform mat4 u_modelMatrix; \n"   //model matrix
		+ "attribute vec3 a_vertex;    \n"   //Vertex
		+ "attribute vec3 a_normal;    \n"   //Normal
		+ "attribute vec2 a_texcoord;  \n"   //texcoord from the TX array
		+ "varying vec3 v_vertex;      \n"   //vertex
		+ "varying vec3 v_normal;      \n"   //normal
		+ "varying vec2 v_texcoord;    \n"   //texcoord
		+ "void main() {               \n"   // The entry point for our vertex shader.

		+ "   v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));\n"         // Transformed vertex
		+ "   v_normal=normalize(vec3(u_modelMatrix*vec4(a_normal,0.0)));\n"  // Transformed normal
		+ "   v_texcoord  = a_texcoord;                       \n"     // Pass texture coordinate for later computation

		+ "   gl_Position =  mvpMatrix* vec4(a_vertex,1.0);   \n"

		+ "}                           \n";



	/**
	 * The texel is scaled by ambient + diffuse + specular, where diffuse is shifted up by 1.0 so
	 * it spans 1.0 to 1.8. A surface facing the light with no highlight gives 0.4 + 1.8 = 2.2
	 * times the texel. mix(..., 0.65) keeps 35% of that and 65% of the fixed colour term, and
	 * u_timeofdayColor multiplies the result.
	 */
	private String fragmentShaderSource =
		"precision mediump float;                   \n"		// Set the default precision to medium. We don't need as high of a precision in the fragment shader.
		+ "uniform  vec3 u_camera;                    \n"           //Camera Position
		+ "uniform  vec3 u_lightPosition;             \n"           //Light Position
		+ "uniform      sampler2D u_texture0;         \n"           //texture sampler
		+ "uniform vec4 u_timeofdayColor;             \n"           //time of day tint
		+ "varying vec3 v_vertex;                     \n"           //inputvertex
		+ "varying vec3 v_normal;                     \n"           //inputnormal
		+ "varying vec4 v_color;                      \n"           //inputcolor (Unused)
		+ "varying vec2 v_texcoord;                    \n"           //inputtexcoord

		+ "void main() {                              \n" 

		+ "vec3 n_normal=v_normal;"
		+ "float distance = length(u_lightPosition - v_vertex); "

		+ "vec4 textureColor=texture2D(u_texture0, v_texcoord);"
		+ "vec3 lightvector = normalize(u_lightPosition - v_vertex);"
		+ "vec3 lookvector = normalize(u_camera - v_vertex);"
		+ "vec4 v_color = normalize(vec4 (80.0, 116.0,161.0, 255.0)/255.0);"

		+ "float ambient    = 0.4;"
		+ "float k_diffuse  = 0.8;"
		+ "float k_specular = 1.0;"
		+ "float diffuse = clamp(k_diffuse * max(dot(n_normal, lightvector), 0.0), 0.0, 1.0);"
		+ "diffuse = diffuse + 1.0;"
		+ "vec3 reflectvector = reflect(lightvector, n_normal);"
		+ "float specular=k_specular*pow( max(dot(lookvector,-reflectvector),0.0),10.0);"
		+ "vec4 one= v_color;"
		+ "vec4 lightColor=(specular+ambient)*one;"
		+ "vec4 lightTexture = (ambient+diffuse+specular)*textureColor;"

		+ "vec4 model =mix(lightTexture, lightColor, 0.65);"

		+ "gl_FragColor = model*u_timeofdayColor;}";

		
	
	/**
	 * Uses the same lighting as fragmentShaderSource, with ambient 0.3, a tighter specular
	 * exponent of 15, a different fixed colour and a 0.45 mix, so the textured term keeps 55%.
	 * initProgram picks it for any path other than 0.
	 */
	private String fragmentShaderSourceAlt =
	"precision mediump float;                   \n"		// Set the default precision to medium. We don't need as high of a precision in the fragment shader.
		+ "uniform  vec3 u_camera;                    \n"           //Camera Position
		+ "uniform  vec3 u_lightPosition;             \n"           //Light Position
		+ "uniform vec4 u_timeofdayColor;             \n"           //time of day tint
		+ "uniform      sampler2D u_texture0;         \n"           //texture sampler
		+ "varying vec3 v_vertex;                     \n"           //inputvertex
		+ "varying vec3 v_normal;                     \n"           //inputnormal
		+ "varying vec2 v_texcoord;                    \n"           //inputtexcoord

		+ "void main() {                              \n" 

		+ "vec3 n_normal=v_normal;"
		+ "float distance = length(u_lightPosition - v_vertex); "

		+ "vec4 textureColor=texture2D(u_texture0, v_texcoord);"
		+ "vec3 lightvector = normalize(u_lightPosition - v_vertex);"
		+ "vec3 lookvector = normalize(u_camera - v_vertex);"
		+ "vec4 v_color = normalize(vec4 (101.0, 106.0,114.0, 100.0)/255.0);"

		+ "float ambient=0.3;"
		+ "float k_diffuse=0.8;"
		+ "float k_specular=1.0;"

		+ "float diffuse = clamp(k_diffuse * max(dot(n_normal, lightvector), 0.0), 0.0, 1.0);"
		+ "diffuse = diffuse + 1.0;"

		+ "vec3 reflectvector = reflect(lightvector, n_normal);"
		+ "float specular=k_specular*pow( max(dot(lookvector,-reflectvector),0.0),15.0);"

		+ "vec4 one= v_color;"
		+ "vec4 lightColor=(specular+ambient)*one;"

		+ "vec4 lightTexture = (ambient+diffuse+specular)*textureColor;"

		+ "vec4 model = mix(lightTexture, lightColor, 0.45);"

		+ "gl_FragColor = model*u_timeofdayColor;}";

	/**
	 * All parsing happens here, so the buffers exist before initProgram. No GL call is made on
	 * this path, so a GL context is not needed yet.
	 */
	public ObjModel (Context context, String objName)
	{	

		this.context=context;
		tint=new Color4();
		loadObj(objName);
		
	}



    /**
     * The size is capacity()*4 because each float takes 4 bytes. The upload reads from the
     * buffer's current position, which loadObj leaves at 0. The array-buffer binding is reset
     * afterwards, and bufferIds is reused as scratch by every glGenBuffers call.
     */
    private int createVbo(final FloatBuffer bufferData) {
	
	GLES20.glGenBuffers(1, bufferIds, 0); //Glesv2 Gen buffer
	
	final int vbo=bufferIds[0];
	
	GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,vbo); //Bind buffer-> Arrays vbo
	
	GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
			    bufferData.capacity()*4,
			    bufferData,
			    GLES20.GL_STATIC_DRAW); //Upload static data
	
	GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0); 
		return vbo;
    }

	/**
	 * Only the first three tokens after v and vn are read, two after vt, and three v/vt/vn corners
	 * after f, each turned into a zero-based index. Each corner is then copied out in order:
	 * corner "f 3/1/2" becomes FaceIndex(2,0,1) and copies vertices[6..8], texCoords[0..1] and
	 * normals[3..5].
	 */
	private void loadObj(String fname) {

		BufferedReader br = null;

		String line;

		ArrayList<Float> vertices = new ArrayList<Float>();

		ArrayList<Float> normals = new ArrayList<Float>();

		ArrayList<Float> texCoords = new ArrayList<Float>();

		ArrayList<FaceIndex> indices = new ArrayList<FaceIndex>();

		try {

			AssetManager assets = this.context.getAssets();
			br = new BufferedReader(new InputStreamReader(assets.open(fname))
			                        , 8192);

			while ((line = br.readLine()) != null) {

				// Tokens must be separated by exactly one space; a doubled space yields an empty
				// token that Float.parseFloat rejects.
				String[] currentLine = line.split(" ");

				// Vertices

				if (currentLine[0].equalsIgnoreCase("v")) {

					for (int i = 1; i < 4; i++) {

						vertices.add(Float.parseFloat(currentLine[i]));
					}
				}

				// Normals

				if (currentLine[0].equalsIgnoreCase("vn")) {

					for (int i = 1; i < 4; i++) {
						normals.add(Float.parseFloat(currentLine[i]));
					}
				}

				// Texture Coordinates

				if (currentLine[0].equalsIgnoreCase("vt")) {

					for (int i = 1; i < 3; i++) {
						texCoords.add(Float.parseFloat(currentLine[i]));
					}
				}

				// Faces (Indices)

				if (currentLine[0].equalsIgnoreCase("f")) {

					// Only the first three corners of a face line are read, so faces must be
					// triangles, and each corner needs all three indices.
					for (int i = 1; i < 4; i++) {
						String[] Id = (currentLine[i].split("/"));

						indices.add(new FaceIndex(this,
							    Integer.parseInt(Id[0])-1,
							    Integer.parseInt(Id[1])-1,
							    Integer.parseInt(Id[2])-1
							));

					}

					faceCount++;
				}

			}

			// GL reads these direct, native-order buffers. Their sizes are corners × 4 bytes ×
			// components, so 300 corners give 3600 bytes of positions and 2400 of texture
			// coordinates.
			ByteBuffer vertexBytes = ByteBuffer.allocateDirect(indices.size()*4*3);
			vertexBytes.order(ByteOrder.nativeOrder());
			this.vertexBuffer = vertexBytes.asFloatBuffer();
			ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(indices.size()*4*2);
			texCoordBytes.order(ByteOrder.nativeOrder());
			this.texCoordBuffer = texCoordBytes.asFloatBuffer();
		        ByteBuffer normalBytes = ByteBuffer.allocateDirect(indices.size()*4*3);
			normalBytes.order(ByteOrder.nativeOrder());
			this.normalBuffer=normalBytes.asFloatBuffer();
				

			for (int i = 0; i < indices.size(); i++) {

				this.vertexBuffer.put(vertices
						      .get((int) (indices.get(i).vertexIndex * 3)));
				this.vertexBuffer.put(vertices
						      .get((int) (indices.get(i).vertexIndex * 3 + 1)));
				this.vertexBuffer.put(vertices
						      .get((int) (indices.get(i).vertexIndex * 3 + 2)));
				this.texCoordBuffer.put(texCoords
							  .get(indices.get(i).texCoordIndex * 2));
				this.texCoordBuffer.put(texCoords
							  .get(indices.get(i).texCoordIndex * 2 + 1));
				this.normalBuffer.put(normals
						      .get(indices.get(i).normalIndex*3));
				this.normalBuffer.put(normals
						      .get(indices.get(i).normalIndex*3+1));
				this.normalBuffer.put(normals
						      .get(indices.get(i).normalIndex*3+2));

			}
			// The 16-bit entries cap a model at 65536 corners.
			this.indexBuffer= CharBuffer.allocate(indices.size());
			for (int i = 0; i < indices.size(); i++) {
				this.indexBuffer.put((char)i);
				this.lastIndex=i; //highest index; the draw count is lastIndex + 1
			}
			
			// The puts left every position at the end. Uploads and client-side draws read from the
			// current position, so each buffer is rewound.
			this.vertexBuffer.position(0);
			this.texCoordBuffer.position(0);
			this.normalBuffer.position(0);
			this.indexBuffer.position(0);
		}
		catch (Exception e) {
		}
		finally {
			if (br != null) {
				try {
					br.close();
				} catch (final IOException e) {
					/* Consume exception. */
				}
			}
		}

	}

	/**
	 * Must run before loadTexture, which opens this resource id; until then the id is 0.
	 */
	public final void setRawResource()
	{
		this.rawResourceId=R.raw.glidrclassicpack;
	}
	
        /**
         * Each clear() after an upload only resets position and limit for the next use. path 0
         * selects fragmentShaderSource; any other value selects fragmentShaderSourceAlt.
         */
        public final void initProgram(int path) {

	
	if (Build.VERSION.SDK_INT>8) {
		this.vertexVbo = createVbo(this.vertexBuffer);
		this.vertexBuffer.clear();
		this.texCoordVbo= createVbo(this.texCoordBuffer);
		this.texCoordBuffer.clear();
		this.normalVbo = createVbo(this.normalBuffer);
		this.normalBuffer.clear();
		final CharBuffer indexBuffer = this.indexBuffer;
		GLES20.glGenBuffers(1, bufferIds, 0);
		final int vbo = bufferIds[0];
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vbo);
		// capacity()*2 because each char index is 2 bytes.
		GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,indexBuffer.capacity() * 2, indexBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
		this.indexVbo=vbo;
		this.indexBuffer.clear();
	}

	int vertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
	GLES20.glShaderSource(vertexShaderHandle, this.vertexShaderSource);
    
	// Compile the vertex shader
		
	GLES20.glCompileShader(vertexShaderHandle);

	int fragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

	if (path==0)
	{
		GLES20.glShaderSource(fragmentShaderHandle, this.fragmentShaderSource);
	}
	else
	{
		GLES20.glShaderSource(fragmentShaderHandle, this.fragmentShaderSourceAlt);

	}	
	GLES20.glCompileShader(fragmentShaderHandle);

	this.programId = GLES20.glCreateProgram(); 		
	GLES20.glAttachShader(this.programId, vertexShaderHandle);	
	GLES20.glAttachShader(this.programId, fragmentShaderHandle);	
	GLES20.glLinkProgram(this.programId);		
	
	final int[] linkStatus = new int[1];
	GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
		
	// A failed link deletes the program. A successful one deletes the shaders, which GL defers
	// while they are still attached to the program.
	if (linkStatus[0] == 0)
	{			
			GLES20.glDeleteProgram(this.programId);
		
	}
	else
	{GLES20.glDeleteShader(vertexShaderHandle);
		GLES20.glDeleteShader(fragmentShaderHandle);
	}
	
	}

	private GLTexture boundTexture;
	
	public boolean ready=true;
    /**
     * A null color draws with a white tint of (1,1,1,1); otherwise its four components are copied
     * into tint. The same mtx feeds both mvpMatrix and u_modelMatrix, so light and camera
     * positions must be given in the space mtx maps into. Attribute and uniform locations are
     * looked up again on every call.
     */
    public final void draw(float[] mtx, final float lightX, final float lightY, final float lightZ,	    
			   final float camX, final float camY, final float camZ, Color4 color) {

	    if (color !=null)
		{
		
		
		tint.x=color.x;
		tint.y=color.y;
		tint.z=color.z;
		tint.w=color.w;
		}
	    else
		{
		tint.x=1.0f ;
		tint.y=1.0f ;
		tint.z=1.0f ;
		tint.w=1.0f ;
		}
	    
	    
		GLES20.glUseProgram(this.programId);
		this.positionAttrib = GLES20.glGetAttribLocation(this.programId, "a_vertex");

		
	// This matches the test in initProgram. Above 8 the buffer objects exist; otherwise the
	// client-side FloatBuffers, still at position 0, are passed directly.
	if (Build.VERSION.SDK_INT>8) {
			
			 GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,this.vertexVbo);
			 GLES20.glEnableVertexAttribArray(this.positionAttrib);
			 // A stride of 12 is three 4-byte floats per corner; the texture coordinates below use
			 // 8 for two floats.
			 GLES20.glVertexAttribPointer(this.positionAttrib, 3, GLES20.GL_FLOAT, false,12, 0);	
			
			// Set all for the the texCoords
			final int aTex=GLES20.glGetAttribLocation(this.programId, "a_texcoord");		
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,this.texCoordVbo);
			// Pass in the texture coordinate information
			GLES20.glEnableVertexAttribArray(aTex);
			GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false,8, 0);
			
			this.normalAttrib =GLES20.glGetAttribLocation(this.programId, "a_normal");

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,this.normalVbo);
			
			GLES20.glEnableVertexAttribArray(this.normalAttrib);
			GLES20.glVertexAttribPointer(this.normalAttrib, 3, GLES20.GL_FLOAT, false,12, 0);

			this.mvpMatrixUniform = GLES20.glGetUniformLocation(this.programId, "mvpMatrix");  			
			GLES20.glUniformMatrix4fv(this.mvpMatrixUniform, 1, false, mtx, 0);
						
			//Pass model region
			final int modelLocation=GLES20.glGetUniformLocation(this.programId, "u_modelMatrix");
			GLES20.glUniformMatrix4fv(modelLocation, 1, false, mtx, 0);

			final int camLocation=GLES20.glGetUniformLocation(this.programId, "u_camera");
			GLES20.glUniform3f(camLocation, camX,camY,camZ);

			final int lightLocation=GLES20.glGetUniformLocation(this.programId, "u_lightPosition");
			GLES20.glUniform3f(lightLocation, lightX, lightY, lightZ);
			
			final int colorLocation=GLES20.glGetUniformLocation(this.programId, "u_timeofdayColor");
			GLES20.glUniform4f(colorLocation, tint.x, tint.y, tint.z, tint.w);

			final int textureLocation=GLES20.glGetUniformLocation(this.programId, "u_texture0");

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// A boundTexture takes precedence. Without it, loadTexture must have run first so that
			// loadedTexture is set.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, (this.boundTexture != null) ? this.boundTexture.textureId : this.loadedTexture.textureId); //Bind the loaded texture
			GLES20.glUniform1i(textureLocation, 0);

		
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,this.indexVbo);
			// With the element buffer bound, the last argument is a byte offset of 0 into
			// indexVbo, and lastIndex + 1 indices are read.
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.lastIndex + 1, GLES20.GL_UNSIGNED_SHORT,0);
	

			// Unbinding and disabling the attributes afterwards stops later draws from reading
			// this model's arrays.
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,0);

			
			GLES20.glDisableVertexAttribArray(this.positionAttrib);
			GLES20.glDisableVertexAttribArray(aTex);
			GLES20.glDisableVertexAttribArray(this.normalAttrib);

			
	}
	else
	{
			GLES20.glEnableVertexAttribArray(this.positionAttrib);
			GLES20.glVertexAttribPointer(this.positionAttrib, 3, GLES20.GL_FLOAT, false,
						   0, this.vertexBuffer);
		
			       
			final int texCoordAttribute =GLES20.glGetAttribLocation(this.programId, "a_texcoord");
			GLES20.glEnableVertexAttribArray(texCoordAttribute);
			GLES20.glVertexAttribPointer(texCoordAttribute, 2, GLES20.GL_FLOAT, false,
						   0, this.texCoordBuffer);

		
			this.normalAttrib =	GLES20.glGetAttribLocation(this.programId, "a_normal");

			GLES20.glEnableVertexAttribArray(this.normalAttrib);
			GLES20.glVertexAttribPointer(this.normalAttrib, 3, GLES20.GL_FLOAT, false,
						   0, this.normalBuffer);

			this.mvpMatrixUniform = GLES20.glGetUniformLocation(this.programId, "mvpMatrix");
			GLES20.glUniformMatrix4fv(this.mvpMatrixUniform, 1, false, mtx, 0);
			
			//Pass model region
			final int modelLocation=GLES20.glGetUniformLocation(this.programId, "u_modelMatrix");
			GLES20.glUniformMatrix4fv(modelLocation, 1, false, mtx, 0);
			
			//camera
			final int camLocation=GLES20.glGetUniformLocation(this.programId, "u_camera");
			GLES20.glUniform3f(camLocation, camX,camY,camZ);
			
			//LIGHT
			final int lightLocation=GLES20.glGetUniformLocation(this.programId, "u_lightPosition");
			GLES20.glUniform3f(lightLocation, lightX, lightY, lightZ);
			
			//Color
			final int colorLocation=GLES20.glGetUniformLocation(this.programId, "u_timeofdayColor");
			GLES20.glUniform4f(colorLocation, tint.x, tint.y, tint.z, tint.w);

			final int textureLocation=GLES20.glGetUniformLocation(this.programId, "u_texture0");
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, (this.boundTexture != null) ? this.boundTexture.textureId : this.loadedTexture.textureId); // Bind the texture to this unit.
			GLES20.glUniform1i(textureLocation, 0);

			// Here the indices come straight from indexBuffer in client memory, starting at its
			// position 0.
			GLES20.glDrawElements(GLES20.GL_TRIANGLES,this.lastIndex + 1,GLES20.GL_UNSIGNED_SHORT,this.indexBuffer);
		
			GLES20.glDisableVertexAttribArray(this.positionAttrib);
			GLES20.glDisableVertexAttribArray(texCoordAttribute);
			GLES20.glDisableVertexAttribArray(this.normalAttrib);

			}
        
	
    }	

        /**
         * With a boundTexture this only uploads that texture again. Otherwise it decodes the raw
         * resource set by setRawResource into a new Drawable, replacing any earlier one, and
         * closes the stream.
         */
        public final void loadTexture() {

	 InputStream is;
	    

	   if(this.boundTexture != null) {
		
		this.boundTexture.upload();
	    } else {
		this.loadedTexture = new Drawable();
		
		is = this.context.getResources().openRawResource(this.rawResourceId);
		this.loadedTexture.load(is);

				
		if(is != null) {
		    try {
			is.close();
		    } catch(final IOException e) {
			/* Consume exception. */
		    }
		}
	    }
	   
       }

         /**
          * Releases the bound texture, if any, and zeroes the four buffer-object fields, so the
          * above-8 draw path needs initProgram again before drawing.
          */
         public final void releaseBuffers() {
	    if(this.boundTexture != null) {
		this.boundTexture.release();
	    }

	    this.vertexVbo = 0;
	    this.indexVbo = 0;
	    this.texCoordVbo=0;
	    this.normalVbo=0;
	}

	    
	   
         }
