// The vertex shader of the four model shaders (beauty, gold, clay, wood): it passes the surface frame
// (tangent, binormal, normal) and position to the fragment shader in eye space.
uniform mat4 u_MVPMatrix;
uniform mat4 u_MVMatrix;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoordinate;
attribute vec3 a_Tangent;
attribute vec3 a_Binormal;

varying vec3 v_Position;
varying vec2 v_TexCoordinate;
varying mat3 v_Frame;

void main() {
    v_Position = vec3(u_MVMatrix * a_Position);
    v_TexCoordinate = a_TexCoordinate;
    v_Frame = mat3(vec3(u_MVMatrix * vec4(a_Tangent, 0.0)),
                   vec3(u_MVMatrix * vec4(a_Binormal, 0.0)),
                   vec3(u_MVMatrix * vec4(a_Normal, 0.0)));
    gl_Position = u_MVPMatrix * a_Position;
}
