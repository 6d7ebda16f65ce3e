precision mediump float;

uniform sampler2D u_TextureUnit;

varying vec2 v_TexCoordinate;
varying float v_Shade;

void main() {
    gl_FragColor = texture2D(u_TextureUnit, v_TexCoordinate) * v_Shade;
}
