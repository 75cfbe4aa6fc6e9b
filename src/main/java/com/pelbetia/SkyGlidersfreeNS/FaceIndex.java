/*
 * Holds the zero-based position, texture-coordinate and normal indices of one face corner, as read
 * from an OBJ face line by ObjModel.
 */
package com.pelbetia.SkyGlidersfreeNS;

final class FaceIndex {
    final ObjModel ObjRef;
    public long vertexIndex;
    public int texCoordIndex;
    public int normalIndex;

    public FaceIndex(ObjModel ObjRef, long vertexIndex, int texCoordIndex, int normalIndex) {
	this.ObjRef=ObjRef; //Object reference
	this.vertexIndex = vertexIndex;
	this.texCoordIndex = texCoordIndex;
	this.normalIndex = normalIndex;
    }

           
}
