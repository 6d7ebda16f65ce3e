// The background: its texture, a little darker on the walls than on the floor and ceiling.
uniform mat4 u_Matrix;

attribute vec3 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoordinate;

varying vec2 v_TexCoordinate;
varying float v_Shade;

void main() {
    v_TexCoordinate = a_TexCoordinate;
    v_Shade = 0.8 + 0.2 * abs(a_Normal.y);
    gl_Position = u_Matrix * vec4(a_Position, 1.0);
}
