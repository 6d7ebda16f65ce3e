// Clay: a matte colour map lit by the key light, with a faint rim light.
precision mediump float;

uniform vec3 u_LightPos;
uniform vec3 u_LightPosRim;
uniform vec4 u_LightColorA;
uniform sampler2D u_Texture;
uniform sampler2D k_Texture;
uniform sampler2D u_Occlusion;

varying vec3 v_Position;
varying vec2 v_TexCoordinate;
varying mat3 v_Frame;

void main() {
    vec3 normal = normalize(v_Frame * (texture2D(u_Texture, v_TexCoordinate).rgb * 2.0 - 1.0));
    float key = max(dot(normal, normalize(u_LightPos - v_Position)), 0.0);
    float rim = max(dot(normal, normalize(u_LightPosRim - v_Position)), 0.0);
    float occlusion = texture2D(u_Occlusion, v_TexCoordinate).r;
    vec4 color = texture2D(k_Texture, v_TexCoordinate) * (0.3 + 0.7 * key) * occlusion;
    gl_FragColor = color + u_LightColorA * rim * 0.2;
}
